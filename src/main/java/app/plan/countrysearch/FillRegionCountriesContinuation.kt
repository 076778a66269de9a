/*
 * Appends one region's countries to resultList: first a type 0 item with the region's display
 * name, then each country whose code is in DestinationCache's countriesWithPlan and that passes
 * isMeet(query), sorted by name. An unknown regionCode leaves resultList unchanged. A known region
 * adds its header even when no country remains.
 */
package app.plan.countrysearch

import app.search.model.SearchItem
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import cache.DestinationCache

suspend fun fillCountriesOfCurRegion(
    destinationInfoModel: DestinationInfoModel?,
    regionCode: String,
    resultList: MutableList<SearchItem>,
    viewModel: CountrySearchViewModel,
    query: String?
) {
    val region = destinationInfoModel?.regionsModel?.firstOrNull { regionCode == it.regionCode }
    region?.also { regionModel ->
        resultList.add(SearchItem(0, regionModel.regionDisplayName, null))
        val newCountriesByRegionPlan = arrayListOf<CountryModel>().apply  {
            regionModel.countries?.forEach {
                // Countries without a code are skipped.
                val countryCode = it.code?:return@forEach
                val  countriesWithPlan = DestinationCache.destinationInfo?.countriesWithPlan
                if (countriesWithPlan?.contains(countryCode) == true) {
                    add(it)
                }

            }
        }
        newCountriesByRegionPlan.sortedBy { country -> country.name }.forEach { countryModel ->
            if (countryModel.isMeet(query)) {
                resultList.add(SearchItem(2, countryModel, null))
            }
        }
    }
}
