/*
 * Appends one region's countries to resultList, grouped under header keys, using the view model's
 * plan and isShowNetwork state. It starts from the region's countriesFilterByRegionPlan and
 * narrows them to plan.coverage when a plan is set. It then sorts them by name and keeps named
 * countries that pass isMeet(query), bucketing them in a TreeMap by
 * CountrySearchViewModel.firstLetter. Each type 2 item carries a NetworkWrap, and each key is
 * emitted as a type 0 header before its bucket. An unknown regionCode appends nothing.
 */
package app.plan.countrysearch

import app.search.model.NetworkWrap
import app.search.model.SearchItem
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import java.util.ArrayList
import java.util.TreeMap

suspend fun CountrySearchViewModel.fillCountiesOfCurRegionPlan(
    destinationInfoModel: DestinationInfoModel?,
    regionCode: String,
    resultList: MutableList<SearchItem>,
    query: String?
) {
    // The ascending key order of the TreeMap sets the header order. The name sort in the loop sets
    // the order inside each bucket.
    val countryMap = TreeMap<String, ArrayList<SearchItem>>()
    val region = destinationInfoModel?.regionsModel?.firstOrNull { it.regionCode == regionCode }
    region?.also { regionModel ->
        // With a selected plan, keep only the countries it covers
        val newCountriesByRegionPlan = if (plan != null) {
            arrayListOf<CountryModel>().apply {
                regionModel.countriesFilterByRegionPlan.forEach {
                    // A country without a code can never match coverage, so it is dropped.
                    val countryCode = it.code?:return@forEach
                    if (plan?.coverage?.contains(countryCode) == true) {
                        add(it)
                    }
                }
            }
        } else {
            regionModel.countriesFilterByRegionPlan
        }
        newCountriesByRegionPlan.sortedBy { country -> country.name }.forEach { countryModel ->
            if (countryModel.isMeet(query) && countryModel.name != null) {
                val key = CountrySearchViewModel.firstLetter(this, countryModel.name)
                // Network details are filled only when isShowNetwork is set and a plan exists.
                // Otherwise NetworkWrap holds two nulls.
                val networkList = if (isShowNetwork && plan != null) {
                    plan?.getNetworkList(countryModel.code)
                } else {
                    null
                }
                val networkSpeedUnion = if (isShowNetwork && plan != null) {
                    plan?.getNetworkSpeedUnion(countryModel.code)
                } else {
                    null
                }
                val networkWrap = NetworkWrap(networkSpeedUnion, networkList)
                // The first country for a key creates its bucket. Later countries with the same
                // key are appended to that bucket.
                if (!countryMap.containsKey(key)) {
                    val list = arrayListOf(SearchItem(2, countryModel, networkWrap))
                    countryMap[key] = list
                } else {
                    val list = countryMap[key]
                    list?.add(SearchItem(2, countryModel, networkWrap))
                }
            }
        }
    }
    countryMap.keys.forEach { key ->
        resultList.add(SearchItem(0, key, null))
        countryMap[key]?.let { list -> resultList.addAll(list) }
    }
}
