package app.travel

import androidx.activity.s_2
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveData
import app.questionnaire.remote.TravelRepository
import com.brirevio.nomad.mobile.android.domain.model.GetCommentsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPhotosRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPlaceByIdRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetUserSayRspModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import com.brirevio.nomad.mobile.android.domain.model.PlacePhotosModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey
import kotlinx.coroutines.launch

/**
 * Holds one place's detail plus three paged lists: comments, user-say and photos. Each list
 * remembers which place it was built for.
 */
class PlaceDetailViewModel : LoadingViewModel() {
    var placeId: String? = null
    var placeDetail: GetPlaceByIdRspModel? = null
    var userSayPlaceId: String? = null
    var userSayType: String? = null
    var userSayItems: ArrayList<PlaceUserSayItemModel>? = null
    var lastUserSayKey: LastUserSayEvaluatedKey? = null
    var photosPlaceId: String? = null
    var photos: ArrayList<PlacePhotosModel>? = null
    var lastPhotosKey: LastPhotosAndCommentsEvaluatedKey? = null
    var commentsPlaceId: String? = null
    var comments: ArrayList<PlaceCommentsModel>? = null
    var lastCommentsKey: LastPhotosAndCommentsEvaluatedKey? = null
    val placeRepository: TravelRepository = TravelRepository()
    val placeState: SingleLiveData<Result<Any>> = SingleLiveData()
    /**
     * This is the same object as placeState under a second name. The other paired fields below
     * follow the same pattern.
     */
    val placeResult: SingleLiveData<Result<Any>> = placeState
    var isFirstPage: Boolean = true
    val userSayState: SingleLiveData<Result<Any>> = SingleLiveData()
    val userSay: SingleLiveData<Result<Any>> = userSayState
    val voteState: SingleLiveData<Result<Any>> = SingleLiveData()
    val voteResult: SingleLiveData<Result<Any>> = voteState
    val photosState: SingleLiveData<Result<Any>> = SingleLiveData()
    val photosLiveData: SingleLiveData<Result<Any>> = photosState
    val commentsState: SingleLiveData<Result<Any>> = SingleLiveData()
    val commentsResult: SingleLiveData<Result<Any>> = commentsState
    val reportState: SingleLiveData<Result<Any>> = SingleLiveData()
    val reportResult: SingleLiveData<Result<Any>> = reportState
    val requestState: SingleLiveData<Result<Any>> = SingleLiveData()
    val requestResult: SingleLiveData<Result<Any>> = requestState

    suspend fun loadComments(placeId: String, lastKey: LastPhotosAndCommentsEvaluatedKey?) {
        val repository = placeRepository
        val result = repository.getComments(placeId, lastKey, 10)
        if (result is Result.Success<*>) {
            val responseModel = result.value as? GetCommentsRspModel
            lastCommentsKey = responseModel?.lastEvaluatedKey
            if (responseModel != null) {
                val loadedComments = responseModel.comments
                if (loadedComments != null) {
                    // A null lastKey asks for the first page, so the stored list is replaced.
                    // Otherwise the new page is appended.
                    val freshData = (lastKey == null)
                    if (commentsPlaceId == null) {
                        commentsPlaceId = placeId
                    }
                    if (comments == null) {
                        comments = ArrayList<PlaceCommentsModel>()
                    } else if (freshData) {
                        comments?.clear()
                    }
                    // A response for a different place discards the old items, so pages from two
                    // places never mix.
                    if (commentsPlaceId != placeId) {
                        commentsPlaceId = placeId
                        comments?.clear()
                    }
                    comments?.addAll(loadedComments)
                }
            }
            // The stored list is returned only when it belongs to this place. A copy is posted so
            // later appends don't change what observers already hold.
            val displayComments = if (commentsPlaceId == placeId) comments else null
            val listCopy = if (displayComments != null) displayComments.toMutableList() else ArrayList<PlaceCommentsModel>()
            val place = getCachedPlace(placeId)
            // The preview is refreshed only for a non-empty list whose place matches the cached
            // detail.
            if (listCopy.isNotEmpty() && place != null) {
                // The cached place keeps at most the first three comments as a preview
                val previewSize = if (3 <= listCopy.size) 3 else listCopy.size
                place.place?.comments?.clear()
                place.place?.comments?.addAll(listCopy.subList(0, previewSize))
            }
            val finalResult = GetCommentsRspModel(listCopy, lastCommentsKey)
            commentsState.value = Result.Success(finalResult)
        } else {
            // On failure, the stored list and the key are left as they were.
            commentsState.value = result
        }
    }

    suspend fun loadUserSay(userSayType: String, placeId: String, lastKey: LastUserSayEvaluatedKey?) {
        val repository = placeRepository
        // User-say pages hold 20 items, while comments and photos use 10.
        val result = repository.getUserSay(userSayType, placeId, lastKey, 20)
        if (result is Result.Success<*>) {
            val responseModel = result.value as? GetUserSayRspModel
            // The key is taken from the response even when it carries no items.
            lastUserSayKey = responseModel?.lastEvaluatedKey
            if (responseModel != null) {
                val loadedItems = responseModel.lists
                if (loadedItems != null) {
                    val freshData = (lastKey == null)
                    // The first load adopts the requested type and place.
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
                    // The list is keyed by both type and place, so a change in either starts it
                    // over.
                    if (this.userSayType != userSayType || userSayPlaceId != placeId) {
                        this.userSayType = userSayType
                        userSayPlaceId = placeId
                        userSayItems?.clear()
                    }
                    userSayItems?.addAll(loadedItems)
                }
            }
            // An empty list is posted when the stored items belong to another type or place.
            val displayItems = if (this.userSayType == userSayType && userSayPlaceId == placeId) userSayItems else null
            val listCopy = if (displayItems != null) displayItems.toMutableList() else ArrayList<PlaceUserSayItemModel>()
            val place = getCachedPlace(placeId)
            if (listCopy.isNotEmpty() && place != null) {
                // Only the copy is sorted, so the stored items stay in page order for later
                // appends. The posted list and its preview follow the sorted order.
                if (listCopy.size > 1) {
                    listCopy.sortWith(VoteCountComparator())
                }
                // The matching user-say group of the cached place keeps at most three items as a preview
                val targetList = place.place?.userSay?.firstOrNull { it.type == userSayType }
                val previewSize = if (3 <= listCopy.size) 3 else listCopy.size
                targetList?.items?.clear()
                targetList?.items?.addAll(listCopy.subList(0, previewSize))
            }
            val finalResult = GetUserSayRspModel(lastUserSayKey, listCopy)
            userSayState.value = Result.Success(finalResult)
        } else {
            userSayState.value = result
        }
    }

    suspend fun loadPhotos(placeId: String, lastKey: LastPhotosAndCommentsEvaluatedKey?) {
        val repository = placeRepository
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
            val finalResult = GetPhotosRspModel(listCopy, lastPhotosKey)
            photosState.value = Result.Success(finalResult)
        } else {
            photosState.value = result
        }
    }

    fun startPhotosLoad(placeId: String) {
        // The key is read before launching, so the request continues from the last page loaded at
        // call time. With no key yet, the first page is fetched.
        val lastKey = lastPhotosKey
        s_2.r(this).launch {
            loadPhotos(placeId, lastKey)
        }
    }

    // The cached place is returned only when it belongs to the given id
    fun getCachedPlace(placeId: String): GetPlaceByIdRspModel? {
        return if (placeId == this.placeId) placeDetail else null
    }
}
