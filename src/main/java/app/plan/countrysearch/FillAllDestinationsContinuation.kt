/*
 * Builds the flat destination search list: a region section first, then country sections grouped
 * under header keys. With a query, the region section comes from fillRelatedRegionPlanOfCurRange
 * on the Default dispatcher. Without a query, every region flagged isHaveRegionPlan is listed
 * under a title. A country is kept only when its code is in DestinationCache's countriesWithPlan,
 * it passes isMeet(query) and it has a name. Kept countries are bucketed in a TreeMap, and each
 * key is emitted as a type 0 header followed by its type 2 items.
 */
package app.plan.countrysearch

import app.clicklisteners.getString
import app.search.model.SearchItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import cache.DestinationCache
import java.util.ArrayList
import java.util.TreeMap

suspend fun CountrySearchViewModel.fillAllDestinations(
    destinationInfoModel: DestinationInfoModel?,
    query: String?
): ArrayList<SearchItem> {
    val destinationList = arrayListOf<SearchItem>()
    // TreeMap keeps keys in ascending string order, so country headers come out sorted whatever
    // order the countries are added in.
    val countryMap = TreeMap<String, ArrayList<SearchItem>>()
    if (query != null) {
        withContext(Dispatchers.Default) {
            fillRelatedRegionPlanOfCurRange(destinationInfoModel, null, query, destinationList)
        }
    } else {
        val regionList = destinationInfoModel?.regionsModel?.filter { it.isHaveRegionPlan }
        // The title row is added only when at least one region qualifies, so a null or empty
        // region list adds no region section.
        if (!regionList.isNullOrEmpty()) {
            val titleRegion = SearchItem(0, getString(R.string.country_search_region_plan_title), null)
            destinationList.add(titleRegion)
        }
        regionList?.forEach {
            val regionItem = SearchItem(1, it, null)
            destinationList.add(regionItem)
        }
    }
    // Only countries that have a plan, grouped under their first-letter header
    destinationInfoModel?.countriesModel?.let {
        // Sorting by name before bucketing keeps each bucket in name order. A country without a
        // code is skipped by the labelled return.
        it.sortedBy { country -> country.name }.forEach { innerIt ->
            val countryCode = innerIt.code?:return@forEach
            val countriesWithPlan = DestinationCache.destinationInfo?.countriesWithPlan
            val countryName = innerIt.name
            if (countriesWithPlan?.contains(countryCode) == true && innerIt.isMeet(query) && countryName != null) {
                val key = CountrySearchViewModel.firstLetter(this, countryName)
                if (!countryMap.containsKey(key)) {
                    val list = arrayListOf(SearchItem(2, innerIt, null))
                    countryMap[key] = list
                } else {
                    val list = countryMap[key]
                    list?.add(SearchItem(2, innerIt, null))
                }
            }
        }
    }
    countryMap.keys.forEach { key ->
        destinationList.add(SearchItem(0, key, null))
        countryMap[key]?.let { list -> destinationList.addAll(list) }
    }
    return destinationList
}
