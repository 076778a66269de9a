/*
 * Builds the country search list: getSearchData loads destination data, fills a list on
 * Dispatchers.Default by one of three routes chosen from the query and exactSearch, and publishes
 * it through searchResults. firstLetter gives an uppercase index letter, taking pinyin initials
 * for CJK ideographs.
 */
package app.plan.countrysearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.search.model.SearchItem
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import hanzi.KeyMaterial
import pinyin.PinyinInitials
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shop.ShopRepository

class CountrySearchViewModel : LoadingViewModel() {
    private val repository = ShopRepository()

    var plan: PlanModel? = null
    var isShowNetwork = false
    val searchText = MutableLiveData<String>()
    val searchResults = MutableLiveData<List<SearchItem>>()

    fun getSearchData(queryStr: String?, exactSearch: Boolean, preVisitCountryCode: String? = null) {
        viewModelScope.launch {
            val list = ArrayList<SearchItem>()
            val sList = repository.getTransformationDestinationInfo()

            // A null query skips matching entirely and publishes whatever fillAllDestinations
            // returns.
            if (queryStr == null) {
                val result = withContext(Dispatchers.Default) {
                    fillAllDestinations(sList, preVisitCountryCode)
                }
                searchResults.value = result
                return@launch
            }

            if (exactSearch){
                // Filling runs on a background thread, and searchResults is only assigned after
                // withContext returns, back in the launching coroutine.
                withContext(Dispatchers.Default) {
                    fillCountiesOfCurRegionPlan(sList, queryStr, list, preVisitCountryCode)
                }
                searchResults.value = list
                return@launch
            }

            //全局搜索
            withContext(Dispatchers.Default) {
                fillRelatedRegionPlanOfCurRange(sList, queryStr, preVisitCountryCode, list)
            }
            withContext(Dispatchers.Default) {
                fillCountriesOfCurRegion(sList, queryStr, list, this@CountrySearchViewModel, preVisitCountryCode)
            }
            // Only the global route appends this type-3 item with no data, and it does so after
            // both fill passes.
            list.add(SearchItem(3, null, null))
            searchResults.value = list
        }
    }

    companion object {
        fun firstLetter(vm: CountrySearchViewModel, s: String): String {
            val first = s[0]
            // Characters outside U+4E00..U+9FA5, or with no positive pinyin index, fall back:
            // U+3007 yields L, and anything else gives its own uppercase form, so "tokyo" gives T.
            // An empty s throws at s[0].
            if (first !in '\u4E00'..'\u9FA5' || KeyMaterial.pinyinIndex(first) <= 0) {
                if (first == '\u3007') return "LING"[0].toString()
                return s[0].toString().uppercase(Locale.ENGLISH)
            }

            val letters = PinyinInitials
            val pinyin = letters.initials[KeyMaterial.pinyinIndex(first)].toString()
            return pinyin[0].toString()
        }
    }
}
