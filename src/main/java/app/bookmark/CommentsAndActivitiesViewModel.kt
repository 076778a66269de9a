/*
 * Pages bookmark comments and activities from the repository ten at a time, keeping a running list
 * for each so every emitted result holds all pages loaded so far. Each fetch runs in
 * viewModelScope, stores the key returned for the next page in commentsLastKey or
 * activitiesLastKey, and posts a Result to a one-shot event stream. A null lastKey marks a first
 * page and resets the running list, while callers pass the stored key back to load the next page.
 */
package app.bookmark

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.questionnaire.remote.TravelRepository
import com.brirevio.nomad.mobile.android.domain.model.BookmarksActivityModel
import com.brirevio.nomad.mobile.android.domain.model.BookmarksCommentModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksActivitiesRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksCommentsRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastCommentsAndActivitiesEvaluatedKey
import kotlinx.coroutines.launch

class CommentsAndActivitiesViewModel : LoadingViewModel() {
    private val repository: TravelRepository = TravelRepository()

    // For comments and activities
    private val commentsLiveData = SingleLiveEvent<Result<Any?>>()
    val commentsState: SingleLiveEvent<Result<Any?>> = commentsLiveData
    private val activitiesLiveData = SingleLiveEvent<Result<Any?>>()
    val activitiesState: SingleLiveEvent<Result<Any?>> = activitiesLiveData

    /**
     * The fetch methods take their own sortType argument and do not read this field.
     */
    var commentsSortType: String = "DESC"
    /**
     * Key from the last successful comments page, passed back as lastKey to fetch the next one;
     * null after a page that returned no key.
     */
    var commentsLastKey: LastCommentsAndActivitiesEvaluatedKey? = null
    /**
     * Running list of comments over all loaded pages, created on the first successful page that
     * carries a list.
     */
    private var comments: ArrayList<BookmarksCommentModel>? = null

    var activitiesSortType: String = "DESC"
    var activitiesLastKey: LastCommentsAndActivitiesEvaluatedKey? = null
    private var activities: ArrayList<BookmarksActivityModel>? = null

    private var lastSortType: String? = null

    fun getBookmarksComments(sortType: String, lastKey: LastCommentsAndActivitiesEvaluatedKey?) {
        viewModelScope.launch {
            // The page size is fixed at 10.
            var result = repository.getBookmarksComments(sortType, lastKey, 10)
            if (result is Result.Success) {
                val model = result.value as? GetBookmarksCommentsRspModel
                commentsLastKey = model?.lastEvaluatedKey
                // If the response has no comment list, the running list is left alone, but the key
                // above has still been updated.
                model?.comments?.let { list ->
                    val isFirstPage = lastKey == null
                    // Example: a first call with a null key stores 10 items, a call with the
                    // stored key adds 10 more so 20 are emitted, and a later null-key call clears
                    // back to one page.
                    if (comments == null) {
                        comments = ArrayList()
                    } else if (isFirstPage) {
                        comments?.clear()
                    }
                    comments?.addAll(list)
                }
                // The page-only response is swapped for a copy of the whole running list, so
                // observers see every loaded item and later appends do not change what was already
                // emitted.
                result = Result.Success(
                    GetBookmarksCommentsRspModel(
                        comments?.toMutableList() ?: ArrayList(),
                        commentsLastKey
                    )
                )
            }

            // Non-success results are emitted unchanged, and the key and list keep their previous
            // values.
            commentsLiveData.value = result
        }
    }

    /**
     * Follows the same paging and reset steps as getBookmarksComments, using the activities key
     * and list.
     */
    fun getBookmarksActivities(sortType: String, lastKey: LastCommentsAndActivitiesEvaluatedKey?) {
        viewModelScope.launch {
            var result = repository.getBookmarksActivities(sortType, lastKey, 10)
            if (result is Result.Success) {
                val model = result.value as? GetBookmarksActivitiesRspModel
                activitiesLastKey = model?.lastEvaluatedKey
                model?.activities?.let { list ->
                    val isFirstPage = lastKey == null
                    if (activities == null) {
                        activities = ArrayList()
                    } else if (isFirstPage) {
                        activities?.clear()
                    }
                    activities?.addAll(list)
                }
                result = Result.Success(
                    GetBookmarksActivitiesRspModel(
                        activities?.toMutableList() ?: ArrayList(),
                        activitiesLastKey
                    )
                )
            }

            activitiesLiveData.value = result
        }
    }
}
