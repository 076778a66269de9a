/*
 * Appends the region-plan section: a title, then the regions related to the searched countries,
 * sorted by RegionModel.regionalPlanComparator. It first collects country codes from every region,
 * or only from the first region whose code equals regionCode. It keeps all codes in one list and
 * the codes of countries passing isMeet(query) in another. A region is chosen when its
 * countriesFilterByRegionPlan holds a query-matching code. It is also chosen when that list holds
 * any collected code and the region itself passes isMeet(query).
 */
package app.plan.countrysearch

import app.clicklisteners.getString
import app.search.model.SearchItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.RegionModel
import java.util.LinkedHashSet

suspend fun fillRelatedRegionPlanOfCurRange(
    destinationInfoModel: DestinationInfoModel?,
    regionCode: String?,
    query: String?,
    resultList: MutableList<SearchItem>
) {
    val regionRelatedList = LinkedHashSet<RegionModel>()
    val regionRelatedQueryList = LinkedHashSet<RegionModel>()
    val list = arrayListOf<String>()
    val listQuery = arrayListOf<String>()
    // Collect country codes of all regions, or only of the given region
    run regionLoop@{
        destinationInfoModel?.regionsModel?.forEach { it2 ->
            if (regionCode == null) {
                it2.countries?.forEach {
                    val countryCode = it.code
                    if (countryCode != null) {
                        list.add(countryCode)
                    }
                    if (it.isMeet(query)) {
                        val countryCode = it.code
                        if (countryCode != null) {
                            listQuery.add(countryCode)
                        }
                    }
                }
            } else {
                if (it2.regionCode == regionCode) {
                    it2.countries?.forEach {
                        val countryCode = it.code
                        if (countryCode != null) {
                            list.add(countryCode)
                        }
                        if (it.isMeet(query)) {
                            val countryCode = it.code
                            if (countryCode != null) {
                                listQuery.add(countryCode)
                            }
                        }
                    }
                    // Leaves run after the first region with the given code, so later regions
                    // sharing that code are not read.
                    return@regionLoop
                }
            }
        }
    }
    // Regions whose plan covers any of the collected countries
    destinationInfoModel?.regionsModel?.forEach { regionModel ->
        regionModel.countriesFilterByRegionPlan.forEach {
            // Both code lists hold only non-null codes, so a plan country without a code never
            // matches.
            if (listQuery.contains(it.code)) {
                regionRelatedQueryList.add(regionModel)
            }
            if (list.contains(it.code)) {
                regionRelatedList.add(regionModel)
            }
        }
    }
    // Example: if the query matches country X, a region whose plan covers X is already chosen. A
    // region whose plan covers only a non-matching country Y is added here only when that region
    // passes isMeet(query).
    val regionRelatedQueryList2 = arrayListOf<RegionModel>()
    regionRelatedList.forEach {
        if (it.isMeet(query)) {
            regionRelatedQueryList2.add(it)
        }
    }
    // The set skips regions already present, and the sort below replaces the insertion order.
    regionRelatedQueryList.addAll(regionRelatedQueryList2)
    val finalList = regionRelatedQueryList.sortedWith(RegionModel.regionalPlanComparator)
    if (finalList.isNotEmpty()) {
        val titleRegion = SearchItem(0, getString(R.string.country_search_region_plan_title), null)
        resultList.add(titleRegion)
    }
    finalList.forEach {
        val regionItem = SearchItem(1, it, null)
        resultList.add(regionItem)
    }
}
