/*
 * Holds the one factory for the action from country search to plan selection; the action takes no
 * arguments.
 */
package app.plan.countrysearch;

/**
 * Navigation actions of the country search screen.
 */
public final class CountrySearchFragmentDirections {

    private CountrySearchFragmentDirections() {
    }

    public static ActionCountrySearchFragmentToPlanSelectFragment actionCountrySearchFragmentToPlanSelectFragment() {
        return new ActionCountrySearchFragmentToPlanSelectFragment();
    }
}
