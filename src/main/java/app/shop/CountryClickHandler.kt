/*
 * Forwards a country click to the view's itemClickListener, if one is set.
 */
package app.shop

class CountryClickHandler(
    private val view: RegionSelectorView
) : (String, String?) -> Unit {

    override fun invoke(countryKey: String, countryName: String?) {
        view.itemClickListener?.invoke(countryKey, countryName)
    }
}
