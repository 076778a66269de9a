/*
 * Keeps the data behind a place detail screen: the cached place and paged lists of comments,
 * photos and user-say items, each tied to the place id it was loaded for (and, for user-say, the
 * type too). Public methods launch work in viewModelScope, mostly through helper job classes that
 * call the repository and then the load methods here. Each load method merges a fetched page into
 * its stored list, refreshes the cached place's preview of at most three entries, and posts a copy
 * of the whole list with the next-page key to its SingleLiveEvent. A failed repository result is
 * posted unchanged to the same event, leaving the stored list and key as they were.
 */
package app.travel

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.questionnaire.remote.TravelRepository
import com.brirevio.nomad.mobile.android.domain.model.GetCommentsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPhotosRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPlaceByIdRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetUserSayRspModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import com.brirevio.nomad.mobile.android.domain.model.PlacePhotosModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey
import kotlinx.coroutines.launch

class PlaceDetailViewModel : LoadingViewModel() {
    /**
     * Together with placeDetail this forms the cached place; getCachedPlace hands out placeDetail
     * only while this id matches the requested one.
     */
    var placeId: String? = null
    var placeDetail: GetPlaceByIdRspModel? = null
    var userSayPlaceId: String? = null
    var userSayType: String? = null
    var userSayItems: ArrayList<PlaceUserSayItemModel>? = null
    /**
     * The next-page key from the last successful user-say response; it is overwritten on every
     * success, so a response without a key ends paging.
     */
    var lastUserSayKey: LastUserSayEvaluatedKey? = null
    var photosPlaceId: String? = null
    var photos: ArrayList<PlacePhotosModel>? = null
    var lastPhotosKey: LastPhotosAndCommentsEvaluatedKey? = null
    var commentsPlaceId: String? = null
    var comments: ArrayList<PlaceCommentsModel>? = null
    var lastCommentsKey: LastPhotosAndCommentsEvaluatedKey? = null
    val placeRepository: TravelRepository = TravelRepository()
    val placeState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    /**
     * The same object as placeState, not a second event, so observers of either see every post;
     * the later pairs of fields follow the same pattern.
     */
    val placeResult: SingleLiveEvent<Result<Any?>> = placeState
    var isFirstPage: Boolean = true
    val userSayState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val userSay: SingleLiveEvent<Result<Any?>> = userSayState
    val voteState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val voteResult: SingleLiveEvent<Result<Any?>> = voteState
    val photosState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val photosLiveData: SingleLiveEvent<Result<Any?>> = photosState
    val commentsState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val commentsResult: SingleLiveEvent<Result<Any?>> = commentsState
    val reportState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val reportResult: SingleLiveEvent<Result<Any?>> = reportState
    val requestState: SingleLiveEvent<Result<Any?>> = SingleLiveEvent()
    val requestResult: SingleLiveEvent<Result<Any?>> = requestState

    suspend fun loadComments(placeId: String, lastKey: LastPhotosAndCommentsEvaluatedKey?) {
        val repository = placeRepository
        // Comments are fetched ten per page.
        val result = repository.getComments(placeId, lastKey, 10)
        if (result is Result.Success<*>) {
            val responseModel = result.value as? GetCommentsRspModel
            // Set before the null check, so a response of another type leaves the key null and
            // loadMoreComments then returns without loading.
            lastCommentsKey = responseModel?.lastEvaluatedKey
            if (responseModel != null) {
                val loadedComments = responseModel.comments
                if (loadedComments != null) {
                    // A call without a key asks for the first page, so the stored list is replaced
                    // rather than extended.
                    val freshData = (lastKey == null)
                    if (commentsPlaceId == null) {
                        commentsPlaceId = placeId
                    }
                    if (comments == null) {
                        comments = ArrayList<PlaceCommentsModel>()
                    } else if (freshData) {
                        comments?.clear()
                    }
                    // Catches a later page of another place. Trace: ten comments of place A, then
                    // a key call for B skips the fresh-data clear, but this branch switches to B
                    // and clears, so only B's page remains.
                    if (commentsPlaceId != placeId) {
                        commentsPlaceId = placeId
                        comments?.clear()
                    }
                    // Example: a first page of 10 and a second page of 10 for the same place leave
                    // 20 stored comments.
                    comments?.addAll(loadedComments)
                }
            }
            // If the page had no comment list and the stored list belongs to another place, an
            // empty list is posted instead.
            val displayComments = if (commentsPlaceId == placeId) comments else null
            // The posted list is a copy, so appending later pages does not change a list an
            // observer already holds.
            val listCopy = if (displayComments != null) displayComments.toMutableList() else ArrayList<PlaceCommentsModel>()
            val place = getCachedPlace(placeId)
            if (listCopy.isNotEmpty() && place != null) {
                // The cached place keeps at most the first three comments as a preview
                val previewSize = if (3 <= listCopy.size) 3 else listCopy.size
                // Runs only when the list is not empty, so an empty result leaves the old preview
                // in place.
                place.place?.comments?.clear()
                place.place?.comments?.addAll(listCopy.subList(0, previewSize))
            }
            // The response carries the whole stored list, not just the page that was fetched.
            val finalResult = GetCommentsRspModel(listCopy, lastCommentsKey)
            commentsState.value = Result.Success(finalResult)
        } else {
            commentsState.value = result
        }
    }

    suspend fun loadUserSay(userSayType: String, placeId: String, lastKey: LastUserSayEvaluatedKey?) {
        val repository = placeRepository
        // User-say entries are fetched twenty per page.
        val result = repository.getUserSay(userSayType, placeId, lastKey, 20)
        if (result is Result.Success<*>) {
            val responseModel = result.value as? GetUserSayRspModel
            lastUserSayKey = responseModel?.lastEvaluatedKey
            if (responseModel != null) {
                val loadedItems = responseModel.lists
                if (loadedItems != null) {
                    val freshData = (lastKey == null)
                    if (this.userSayType == null) {
                        this.userSayType = userSayType
                    }
                    if (userSayPlaceId == null) {
                        userSayPlaceId = placeId
                    }
                    if (userSayItems == null) {
                        userSayItems = ArrayList<PlaceUserSayItemModel>()
                    } else if (freshData) {
                        userSayItems?.clear()
                    }
                    // Stored entries are reused only when both the type and the place match; a
                    // change in either clears them before the page is added.
                    if (this.userSayType != userSayType || userSayPlaceId != placeId) {
                        this.userSayType = userSayType
                        userSayPlaceId = placeId
                        userSayItems?.clear()
                    }
                    userSayItems?.addAll(loadedItems)
                }
            }
            // An entry list of another type or place is never posted; an empty list takes its
            // place.
            val displayItems = if (this.userSayType == userSayType && userSayPlaceId == placeId) userSayItems else null
            val listCopy = if (displayItems != null) displayItems.toMutableList() else ArrayList<PlaceUserSayItemModel>()
            val place = getCachedPlace(placeId)
            if (listCopy.isNotEmpty() && place != null) {
                if (listCopy.size > 1) {
                    // Only the copy is sorted, so the stored entries keep their fetch order; this
                    // happens only when the list is not empty and the cached place matches,
                    // otherwise the response stays unsorted.
                    listCopy.sortWith(VoteCountComparator<PlaceUserSayItemModel>())
                }
                // The matching user-say group of the cached place keeps at most three items as a preview
                val targetList = place.place?.userSay?.firstOrNull { it.type == userSayType }
                val previewSize = if (3 <= listCopy.size) 3 else listCopy.size
                targetList?.items?.clear()
                targetList?.items?.addAll(listCopy.subList(0, previewSize))
            }
            // Unlike the comments and photos responses, this constructor takes the key first and
            // the list second.
            val finalResult = GetUserSayRspModel(lastUserSayKey, listCopy)
            userSayState.value = Result.Success(finalResult)
        } else {
            userSayState.value = result
        }
    }

    suspend fun loadPhotos(placeId: String, lastKey: LastPhotosAndCommentsEvaluatedKey?) {
        val repository = placeRepository
        // Photos are fetched ten per page, and their place tracking and preview work like the
        // comments path above.
        val result = repository.getPhotos(placeId, lastKey, 10)
        if (result is Result.Success<*>) {
            val responseModel = result.value as? GetPhotosRspModel
            lastPhotosKey = responseModel?.lastEvaluatedKey
            if (responseModel != null) {
                val loadedPhotos = responseModel.photos
                if (loadedPhotos != null) {
                    val freshData = (lastKey == null)
                    if (photosPlaceId == null) {
                        photosPlaceId = placeId
                    }
                    if (photos == null) {
                        photos = ArrayList<PlacePhotosModel>()
                    } else if (freshData) {
                        photos?.clear()
                    }
                    if (photosPlaceId != placeId) {
                        photosPlaceId = placeId
                        photos?.clear()
                    }
                    photos?.addAll(loadedPhotos)
                }
            }
            val displayPhotos = if (photosPlaceId == placeId) photos else null
            val listCopy = if (displayPhotos != null) displayPhotos.toMutableList() else ArrayList<PlacePhotosModel>()
            val place = getCachedPlace(placeId)
            if (listCopy.isNotEmpty() && place != null) {
                // The cached place keeps at most the first three photos as a preview
                val previewSize = if (3 <= listCopy.size) 3 else listCopy.size
                place.place?.photos?.clear()
                place.place?.photos?.addAll(listCopy.subList(0, previewSize))
            }
            // As with comments, the whole accumulated photo list is posted, not only the new page.
            val finalResult = GetPhotosRspModel(listCopy, lastPhotosKey)
            photosState.value = Result.Success(finalResult)
        } else {
            photosState.value = result
        }
    }

    fun startPhotosLoad(placeId: String) {
        // The key is read before launching, so the request continues from the last page of this
        // place loaded at call time. With no key for this place yet, the first page is fetched.
        val lastKey = if (photosPlaceId == placeId) lastPhotosKey else null
        viewModelScope.launch {
            loadPhotos(placeId, lastKey)
        }
    }

    fun getComments(placeId: String) {
        // The null key starts from the first page, which replaces any stored comments of this
        // place.
        viewModelScope.launch { GetCommentsContinuation(this@PlaceDetailViewModel, placeId, null).run() }
    }

    /** The next page of the comments of the place loaded last. */
    fun loadMoreComments() {
        // Returns without loading when no comments have been loaded yet.
        val placeId = commentsPlaceId ?: return
        // A null key means the last page has been reached or the last response carried no key, so
        // nothing more is fetched.
        val lastKey = lastCommentsKey ?: return
        viewModelScope.launch { GetCommentsContinuation(this@PlaceDetailViewModel, placeId, lastKey).run() }
    }

    fun getUserSay(type: String, placeId: String) {
        // The null key always asks for the first page of this type and place.
        viewModelScope.launch { GetUserSayContinuation(this@PlaceDetailViewModel, type, placeId, null).run() }
    }

    /** A comment on the place, with the addresses of its uploaded photos. */
    fun createComment(placeId: String, comment: String, photos: List<String>?) {
        viewModelScope.launch { CreateCommentContinuation(this@PlaceDetailViewModel, placeId, comment, photos).run() }
    }

    /** A new entry of the given user-say group, with its name, price and photo addresses. */
    fun createUserSay(type: String, placeId: String, name: String, price: String, photos: List<String>?) {
        viewModelScope.launch { CreateActivityContinuation(this@PlaceDetailViewModel, placeId, name, price, photos, type).run() }
    }

    fun resetPlaceResult() {
        // Observers of placeState and placeResult receive this null, so they must handle a null
        // value.
        placeState.value = null
    }

    fun getPlace(placeId: String) {
        viewModelScope.launch { GetPlaceByIdContinuation(this@PlaceDetailViewModel, placeId).run() }
    }

    fun voteUserSay(type: String, placeId: String, userSayId: String, addLike: Boolean) {
        // VoteUserSayJob reloads the first user-say page after a successful vote and posts a
        // failed result to voteState.
        viewModelScope.launch { VoteUserSayJob(this@PlaceDetailViewModel, type, placeId, userSayId, addLike).run() }
    }

    // The place screen's own state: visit and save flags, the user-say group being voted on, the
    // tab and scroll state of its sections.
    var userVoted: Boolean = false
    var userSayVoted: Boolean = false
    var selectedUserSay: PlaceUserSayModel? = null
    var bookmarked: Boolean? = null
    var votePosition: Int? = null
    var positiveVoteAction: Boolean? = null
    private val mutablePlaceVote = SingleLiveEvent<Result<Any?>>()
    val placeVote: SingleLiveEvent<Result<Any?>> = mutablePlaceVote
    private val mutableUserSayVote = SingleLiveEvent<Result<Any?>>()
    val userSayVote: SingleLiveEvent<Result<Any?>> = mutableUserSayVote
    val mutableVoteUserSay = SingleLiveEvent<Result<Any?>>()
    val voteUserSayResult: SingleLiveEvent<Result<Any?>> = mutableVoteUserSay
    var scrollEnabled = true
    var selectedSection: String? = null
    var selectedTabPosition: Int = 0
    var votePending: Boolean = false
    var hasUserSayVoted: Boolean = false
    var toolbarSolid: Boolean = false
    var pendingScroll = 0

    /**
     * The place flag is passed to the repository and also picks the event: true posts to
     * placeVote, false to userSayVote.
     */
    fun votePlace(tag: String, placeId: String, place: Boolean) {
        viewModelScope.launch {
            if (!place) {
                mutableUserSayVote.value = placeRepository.votePlace(tag, placeId, false)
            } else {
                mutablePlaceVote.value = placeRepository.votePlace(tag, placeId, true)
            }
        }
    }

    // The cached place is returned only when it belongs to the given id
    fun getCachedPlace(placeId: String): GetPlaceByIdRspModel? {
        // Example: with placeId set to A, a call for A returns placeDetail, while a call for B
        // returns null, so the load methods skip the preview update.
        return if (placeId == this.placeId) placeDetail else null
    }
}
