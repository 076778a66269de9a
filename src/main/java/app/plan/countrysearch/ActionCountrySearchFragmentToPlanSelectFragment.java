/*
 * Describes the navigation from country search to plan selection with up to three optional string
 * arguments. Setters store values in the arguments map, getArguments copies each key into a Bundle
 * with null for any absent one, and getActionId names the navigation action. equals, hashCode and
 * toString read values through the getters, and equals also compares which keys are present.
 * Nothing in this class puts selected_plan_id, so unless a caller writes into the public map it
 * stays absent and is sent as null.
 */
package app.plan.countrysearch;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionCountrySearchFragmentToPlanSelectFragment implements NavDirections {
    /**
     * Raw map from argument name to value; a key exists only after it was put, and equals treats
     * that as different from a key holding null.
     */
    public final HashMap arguments = new HashMap();

    // Arguments handed to the destination
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Absent keys are still written with a null value, so the destination bundle holds all
        // three keys on every call.
        if (this.arguments.containsKey("selected_plan_id")) {
            bundle.putString("selected_plan_id", (String) this.arguments.get("selected_plan_id"));
        } else {
            bundle.putString("selected_plan_id", null);
        }
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", null);
        }
        if (this.arguments.containsKey("regionCode")) {
            bundle.putString("regionCode", (String) this.arguments.get("regionCode"));
        } else {
            bundle.putString("regionCode", null);
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public int getActionId() {
        return R.id.action_countrySearchFragment_to_planSelectFragment;
    }

    @SuppressWarnings("unchecked")
    public ActionCountrySearchFragmentToPlanSelectFragment setCountryCode(String countryCode) {
        this.arguments.put("countryCode", countryCode);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ActionCountrySearchFragmentToPlanSelectFragment setRegionCode(String regionCode) {
        this.arguments.put("regionCode", regionCode);
        return this;
    }

    public String getSelectedPlanId() {
        return (String) this.arguments.get("selected_plan_id");
    }

    public String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    public String getRegionCode() {
        return (String) this.arguments.get("regionCode");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionCountrySearchFragmentToPlanSelectFragment actionCountrySearchFragmentToPlanSelectFragment = (ActionCountrySearchFragmentToPlanSelectFragment) obj;
        // Each argument must match in presence first and then in value, so a map with countryCode
        // put to null is not equal to one where it was never set.
        if (this.arguments.containsKey("selected_plan_id") != actionCountrySearchFragmentToPlanSelectFragment.arguments.containsKey("selected_plan_id")) {
            return false;
        }
        if (getSelectedPlanId() != null ? !getSelectedPlanId().equals(actionCountrySearchFragmentToPlanSelectFragment.getSelectedPlanId()) : actionCountrySearchFragmentToPlanSelectFragment.getSelectedPlanId() != null) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != actionCountrySearchFragmentToPlanSelectFragment.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(actionCountrySearchFragmentToPlanSelectFragment.getCountryCode()) : actionCountrySearchFragmentToPlanSelectFragment.getCountryCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("regionCode") != actionCountrySearchFragmentToPlanSelectFragment.arguments.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null ? getRegionCode().equals(actionCountrySearchFragmentToPlanSelectFragment.getRegionCode()) : actionCountrySearchFragmentToPlanSelectFragment.getRegionCode() == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the three values with factor 31 and adds the action id last; with all three null
        // it gives 31*31*31*31 = 923521 plus the id. Absent and null-valued keys hash alike, which
        // keeps the hashes of equal objects equal.
        return (((((getSelectedPlanId() != null ? getSelectedPlanId().hashCode() : 0) + 31) * 31 + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31) + (getRegionCode() != null ? getRegionCode().hashCode() : 0)) * (31) + (R.id.action_countrySearchFragment_to_planSelectFragment);
    }

    public String toString() {
        return "ActionCountrySearchFragmentToPlanSelectFragment(actionId=2131361890){selectedPlanId=" + getSelectedPlanId() + ", countryCode=" + getCountryCode() + ", regionCode=" + getRegionCode() + "}";
    }
}
