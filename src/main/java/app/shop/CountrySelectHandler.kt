/*
 * Routes a country tap on the shop page. An ordinary key navigates to plan selection with that key
 * as countryCode, logging the selection only when a name is present. The "SEE_ALL" key opens
 * country search for the region's code instead, or does nothing if the region has no code.
 */
package app.shop

import app.analytics.events.PlanEvents
import app.mainpage.attach.ActionMainPageToCountrySearch
import app.mainpage.attach.ActionMainPageToPlanSelect
import com.brirevio.nomad.mobile.android.domain.model.RegionModel

class CountrySelectHandler(private val fragment: ShopFragment, private val region: RegionModel) : (String, String?) -> Unit {

    override fun invoke(countryKey: String, countryName: String?) {
        val see_all = countryKey == "SEE_ALL"
        if (!see_all) {
            val action = ActionMainPageToPlanSelect()
            action.arguments["countryCode"] = countryKey

            countryName?.let {
                PlanEvents.trackCountrySelect(
                    it,
                    if (fragment.displayMode == 1)
                        "Single country" else "Regional"
                )
            }

            fragment.navigate(action)
        } else {
            region.regionCode?.let {
                val action = ActionMainPageToCountrySearch()
                action.arguments["regionCode"] = it
                fragment.navigate(action)
            }
        }
    }
}
