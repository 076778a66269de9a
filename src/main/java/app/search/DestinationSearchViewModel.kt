/*
 * Drives the destination search screen: each public method launches a coroutine in viewModelScope,
 * calls the repository and posts the outcome to a SingleLiveEvent stream. search first needs a
 * location. It pages results by resending the previous response's lastEvaluatedKey while the
 * search text stays the same, and pages for one text build up in searchResults.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.error.ActionResult
import app.questionnaire.remote.TravelRepository
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel
import com.brirevio.nomad.mobile.android.domain.model.SearchRspModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.shared.remote.dto.LastSearchPageEvaluatedKey
import kotlinx.coroutines.launch

class DestinationSearchViewModel : LoadingViewModel() {
    val repository = TravelRepository()

    /**
     * Each State property refers to the same object as its Source, so values posted to the Source
     * reach anyone observing the State.
     */
    val popularDestinationsSource = SingleLiveEvent<Result<Any?>>()
    val popularDestinations: SingleLiveEvent<Result<Any?>> = popularDestinationsSource
    val searchResultsSource = SingleLiveEvent<Result<Any?>>()
    val searchResultsState: SingleLiveEvent<Result<Any?>> = searchResultsSource
    val voteResultSource = SingleLiveEvent<Result<Any?>>()
    val voteResultState: SingleLiveEvent<Result<Any?>> = voteResultSource
    val locationErrorSource = SingleLiveEvent<Result<Any?>>()
    val locationErrorState: SingleLiveEvent<Result<Any?>> = locationErrorSource

    /**
     * Holds every page received for lastSearchKey; it is emptied when the text changes.
     */
    var searchResults: ArrayList<RecommendCategoryItemModel>? = null
    var lastSearchKey: String? = null
    var pageNumber: Int? = null
    var selectedCategory: RecommendCategoryItemModel? = null
    /**
     * Page key from the latest successful response; EditorActionHandler clears it so the next
     * search restarts from the first page.
     */
    var lastEvaluatedKey: LastSearchPageEvaluatedKey? = null

    fun getPopularDestination() {
        viewModelScope.launch {
            popularDestinationsSource.value = repository.getPopularDestination()
        }
    }

    fun search(searchKey: String, locationServiceManager: LocationServiceManager) {

        viewModelScope.launch {
            // If access is granted later, the callback reruns the whole search with the same
            // arguments.
            val location = locationServiceManager.getLocation(true) { isGrantSuccess ->
                // Retries the search once location access has been granted
                if (isGrantSuccess) {
                    search(searchKey, locationServiceManager)
                } else {
                    locationErrorSource.value =
                        Result.Failure(ActionResult.UnknownError())
                }
            }
            if (location == null) {
                locationErrorSource.value =
                    Result.Failure(ActionResult.UnknownError())
                return@launch
            }
            // Example: a second search for the same text sends the key from the first response, so
            // its page is appended; a different text sends null and starts over.
            val requestKey = if (searchKey == lastSearchKey) lastEvaluatedKey else null
            var result = repository.search(
                searchKey,
                requestKey,
                10,
                location.longitude,
                location.latitude
            )
            if (result.isSuccessState()) {
                val searchResponseModel = (result as? Result.Success)?.value as? SearchRspModel
                lastEvaluatedKey = searchResponseModel?.lastEvaluatedKey

                searchResponseModel?.tops?.let { recommendCategoryItemModel ->
                    // No page key in the request means the first page of a search
                    val isNewSearch = requestKey == null
                    if (lastSearchKey == null) {
                        lastSearchKey = searchKey
                    }
                    // A null page key, or a text different from the stored one, clears earlier
                    // pages before this page is appended.
                    if (searchResults == null) {
                        searchResults = ArrayList()
                    } else if (isNewSearch) {
                        searchResults?.clear()
                    }
                    if (lastSearchKey != searchKey) {
                        lastSearchKey = searchKey
                        searchResults?.clear()
                    }
                    searchResults?.addAll(recommendCategoryItemModel)
                }

                // Replaces the response with a copy of the accumulated list, so observers don't
                // hold the live list; this also happens when the response had no tops.
                result = Result.Success(
                    SearchRspModel(
                        lastEvaluatedKey,
                        searchResults?.toMutableList() ?: mutableListOf()
                    )
                )
            }
            searchResultsSource.value = result
        }
    }

    /**
     * Posts the repository's vote response to voteResultSource without changing any search state.
     */
    fun votePlace(
        locationId: String,
        searchKey: String,
        vote: Boolean
    ) {
        viewModelScope.launch {
            voteResultSource.value = repository.votePlace(
                locationId,
                searchKey,
                true
            )
        }
    }
}
