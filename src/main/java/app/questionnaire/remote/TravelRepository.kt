/*
 * Wraps each remote travel call made through PlaceService in a uniform Result<Any?> and turns the
 * response data into a domain model. Each public method builds a request DTO and calls the service
 * inside runCatching. It converts the returned data into a domain model held in a local variable,
 * then passes the caught result and that model to asDomainResult, which decides between success
 * and failure. Thrown errors go through the inherited toResult mapping, while non-zero codes and
 * invalid payloads become UnknownError. Explore pages, popular destinations and recommended places
 * are kept in the shared TravelCache, and later calls are served from it without a network
 * request.
 */
package app.questionnaire.remote

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.clicklisteners.copyNullFieldsFrom
import app.crash.Logger
import app.error.ActionResult
import app.firebase.PlaceService
import app.api.TravelAPIImpl
import cache.TravelCache
import com.brirevio.nomad.mobile.android.domain.model.ActivityModel
import com.brirevio.nomad.mobile.android.domain.model.CreateActivityRspModel
import com.brirevio.nomad.mobile.android.domain.model.CreateCommentRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksActivitiesRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksCommentsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksSummaryRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetCommentsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetFilterRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPhotosRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPlaceByIdRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPlacesRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPopularDestinationRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetUserSayRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceDetailModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.domain.model.PrepareUploadRspModel
import com.brirevio.nomad.mobile.android.domain.model.QuestionModel
import com.brirevio.nomad.mobile.android.domain.model.RejectOrPinShortlistItemRspModel
import com.brirevio.nomad.mobile.android.domain.model.SearchRspModel
import com.brirevio.nomad.mobile.android.domain.model.VotePlaceRspModel
import com.brirevio.nomad.mobile.android.domain.model.VoteUserSayRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.APIResponseValidation
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksActivitiesRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksActivitiesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksCommentsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksCommentsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksSummaryResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCommentsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCommentsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCoordinatePlaceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetExplorePageRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetExplorePageResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetFilterResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhotosRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhotosResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetPlaceByIdResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetPopularDestinationResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetRecommendPlacesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastCommentsAndActivitiesEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastSearchPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.PageInfo
import com.brirevio.nomad.mobile.shared.remote.dto.PlaceInfo
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse
import com.brirevio.nomad.mobile.shared.remote.dto.Question
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SearchRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SearchResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayResponse

/**
 * Extends ErrorMapper to use its toResult for exceptions. Every public method returns
 * Result<Any?>, so the concrete type of a success value is known only from the method that
 * produced it, for example GetBookmarksRspModel for getBookmarks.
 */
class TravelRepository : ErrorMapper() {

    /**
     * TravelCache is referenced directly rather than constructed, so the values stored through it
     * are shared by every TravelRepository instance and outlive any one of them; nothing in this
     * class clears them.
     */
    private val cache = TravelCache
    /**
     * The API implementation is built the first time value is read, so creating the repository
     * does no service setup. Every method reads serviceHolder.value and casts it to PlaceService
     * inside runCatching, so a failed cast ends up as a mapped failure rather than escaping to the
     * caller.
     */
    internal val serviceHolder = lazy { TravelAPIImpl() }

    // Only a response with code 0 and valid data of type T counts as success; thrown errors are logged and mapped.
    private inline fun <reified T : APIResponseValidation> kotlin.Result<APIUseCaseResponse<*>>.asDomainResult(
        model: IDomainResponseModel?
    ): Result<Any?> {
        // The caller has already built the model from the same response, so this method only
        // decides whether to release it; it never reads response fields into the model itself.
        if (isSuccess) {
            val response = getOrNull()
            // A null response or any code other than 0 goes straight to UnknownError without the
            // error mapper. For example, a response with code 3 and well-formed data is still a
            // failure.
            if (response != null && response.code == 0) {
                val data = response.data
                // Null data fails the is T check, so success always comes from non-null data of
                // the expected DTO type. The value returned is the domain model, not data. In
                // createActivity and getPlaceById the model depends on a nested field, so if
                // isValid accepts data with that field null, the success carries null.
                return if (data is T && data.isValid()) Result.Success(model)
                else Result.Failure(ActionResult.UnknownError())
            }
            return Result.Failure(ActionResult.UnknownError())
        }
        // Reaching here means isSuccess was false, so exceptionOrNull() is non-null and the !! on
        // the next line cannot throw.
        Logger.error("as domain result exception:${exceptionOrNull()}")
        // toResult is inherited from ErrorMapper and turns the caught exception into the Result
        // handed back to the caller.
        return toResult(exceptionOrNull()!!)
    }

    /**
     * runCatching runs its block at once, so model is assigned before asDomainResult reads it. If
     * the service throws first, model stays null, and the exception path ignores it anyway.
     */
    suspend fun createActivity(userId: String, placeId: String, description: String, tags: List<String>?): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            val response = (serviceHolder.value as PlaceService).createActivity(CreateActivityRequest(userId, placeId, description, tags))
            // Only the nested activity is converted and wrapped in CreateActivityRspModel; when
            // data or activity is null, model stays null.
            response.data?.activity?.let { activity ->
                model = CreateActivityRspModel(ActivityModel().from(activity))
            }
            // The raw response is returned from the block so asDomainResult can check its code and
            // data, while the converted model travels separately.
            response
        }
        return result.asDomainResult<CreateActivityResponse>(model)
    }

    suspend fun createComment(placeId: String, text: String, tags: List<String>?): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            val response = (serviceHolder.value as PlaceService).createComment(CreateCommentRequest(placeId, text, tags))
            // Unlike createActivity, the whole data object is converted rather than one nested
            // field.
            response.data?.let { data ->
                model = CreateCommentRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<CreateCommentResponse>(model)
    }

    suspend fun getBookmarks(
        userId: String,
        lastPageEvaluatedKey: LastBookmarksPageEvaluatedKey?,
        pageSize: Int,
        resource: String,
        filters: List<BookmarksFilter>?
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // PageInfo pairs the continuation key with the requested page size. The request takes
            // userId, resource, pageInfo and filters in that order, which differs from this
            // method's parameter order.
            val pageInfo = PageInfo(lastPageEvaluatedKey, pageSize)
            val response = (serviceHolder.value as PlaceService).getBookmarks(GetBookmarksRequest(userId, resource, pageInfo, filters))
            response.data?.let { data ->
                model = GetBookmarksRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetBookmarksResponse>(model)
    }

    suspend fun getBookmarksActivities(
        userId: String,
        lastPageEvaluatedKey: LastCommentsAndActivitiesEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // Follows the same paging pattern as getBookmarks, but uses the
            // comments-and-activities key type that getBookmarksComments also takes.
            val response = (serviceHolder.value as PlaceService)
                .getBookmarksActivities(GetBookmarksActivitiesRequest(userId, PageInfo(lastPageEvaluatedKey, pageSize)))
            response.data?.let { data ->
                model = GetBookmarksActivitiesRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetBookmarksActivitiesResponse>(model)
    }

    suspend fun getBookmarksComments(
        userId: String,
        lastPageEvaluatedKey: LastCommentsAndActivitiesEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            val response = (serviceHolder.value as PlaceService)
                .getBookmarksComments(GetBookmarksCommentsRequest(userId, PageInfo(lastPageEvaluatedKey, pageSize)))
            response.data?.let { data ->
                model = GetBookmarksCommentsRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetBookmarksCommentsResponse>(model)
    }

    suspend fun getBookmarksSummary(): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The summary request takes no arguments, so nothing from the caller shapes it.
            val response = (serviceHolder.value as PlaceService).getBookmarksSummary()
            response.data?.let { data ->
                model = GetBookmarksSummaryRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetBookmarksSummaryResponse>(model)
    }

    suspend fun getComments(
        userId: String,
        lastPageEvaluatedKey: LastPhotosAndCommentsEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The key type LastPhotosAndCommentsEvaluatedKey is shared with getPhotos, so the
            // compiler does not keep a key from one paging sequence out of the other.
            val response = (serviceHolder.value as PlaceService)
                .getComments(GetCommentsRequest(userId, PageInfo(lastPageEvaluatedKey, pageSize)))
            response.data?.let { data ->
                model = GetCommentsRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetCommentsResponse>(model)
    }

    suspend fun getCoordinatePlaces(latitude: Double, longitude: Double): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The coordinates go into the request as named arguments.
            val response = (serviceHolder.value as PlaceService).getCoordinatePlace(GetCoordinatePlaceRequest(latitude = latitude, longitude = longitude))
            response.data?.let { data ->
                model = PlaceModel().from(data)
            }
            response
        }
        // The payload is validated as PlaceInfo rather than a Response type, because the data of
        // this call is itself the place and is converted directly into PlaceModel.
        return result.asDomainResult<PlaceInfo>(model)
    }

    suspend fun getExplorePage(placeId: String): Result<Any?> {
        // explorePages starts as null and is created on the first successful fetch, so a null map
        // just means nothing is cached yet. A hit for this placeId returns the stored model
        // without calling the service, and nothing here expires entries.
        val cached = cache.explorePages?.get(placeId)
        if (cached != null) {
            return Result.Success(cached)
        }
        var model: IDomainResponseModel? = null
        val response = runCatching {
            val rsp = (serviceHolder.value as PlaceService).getExplorePage(GetExplorePageRequest(placeId))
            rsp.data?.let { data ->
                model = GetExplorePageRspModel().from(data)
            }
            rsp
        }
        val result = response.asDomainResult<GetExplorePageResponse>(model)
        // Only a success whose value is a GetExplorePageRspModel is cached. Failures and null
        // models are never stored, so the next call for that place goes to the network again.
        if (result is Result.Success<*>) {
            val explorePage = result.value as? GetExplorePageRspModel
            if (explorePage != null) {
                // The map is created lazily. Entries are added or overwritten per placeId and
                // never removed here, so it grows with each distinct place fetched.
                if (cache.explorePages == null) {
                    cache.explorePages = LinkedHashMap()
                }
                cache.explorePages?.put(placeId, explorePage)
            }
        }
        return result
    }

    suspend fun getFilter(type: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The type value goes to the service as a single key-value pair instead of a request
            // DTO; getPlaceById passes its id the same way.
            val response = (serviceHolder.value as PlaceService).getFilter(arrayOf(Pair("type", type)))
            response.data?.let { data ->
                model = GetFilterRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetFilterResponse>(model)
    }

    suspend fun getPhotos(
        userId: String,
        lastPageEvaluatedKey: LastPhotosAndCommentsEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            val response = (serviceHolder.value as PlaceService)
                .getPhotos(GetPhotosRequest(userId, PageInfo(lastPageEvaluatedKey, pageSize)))
            response.data?.let { data ->
                model = GetPhotosRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetPhotosResponse>(model)
    }

    suspend fun getPlaceById(id: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            val response = (serviceHolder.value as PlaceService).getPlaceById(arrayOf(Pair("id", id)))
            // Only the nested place is converted into PlaceDetailModel and wrapped, so data
            // without a place leaves model null.
            response.data?.place?.let { place ->
                model = GetPlaceByIdRspModel(PlaceDetailModel().from(place))
            }
            response
        }
        return result.asDomainResult<GetPlaceByIdResponse>(model)
    }

    suspend fun getPopularDestination(): Result<Any?> {
        // The return inside apply exits getPopularDestination itself with the cached model.
        // Execution reaches the network call only when the slot is null. Unlike explore pages this
        // is one unkeyed slot, so the first successful result is served to every later caller.
        cache.popularDestination?.apply {
            return Result.Success(this)
        }
        var model: IDomainResponseModel? = null
        val response = runCatching {
            val rsp = (serviceHolder.value as PlaceService).getPopularDestination()
            rsp.data?.let { data ->
                model = GetPopularDestinationRspModel().from(data)
            }
            rsp
        }
        val result = response.asDomainResult<GetPopularDestinationResponse>(model)
        // Same caching rule as getExplorePage: only a success carrying the expected model type
        // fills the slot, so a failure leaves it empty and the next call retries.
        if (result is Result.Success<*>) {
            val popularDestination = result.value as? GetPopularDestinationRspModel
            popularDestination?.let { rsp ->
                cache.popularDestination = rsp
            }
        }
        return result
    }

    suspend fun getRecommendPlaces(): Result<Any?> {
        // Same single-slot early return as getPopularDestination, but for recommended places.
        cache.recommendPlaces?.apply {
            return Result.Success(this)
        }
        var model: IDomainResponseModel? = null
        val response = runCatching {
            val rsp = (serviceHolder.value as PlaceService).getRecommendPlaces()
            rsp.data?.let { data ->
                model = GetPlacesRspModel().from(data)
            }
            rsp
        }
        // The payload is validated as GetRecommendPlacesResponse while the cached and returned
        // model is a GetPlacesRspModel.
        val result = response.asDomainResult<GetRecommendPlacesResponse>(model)
        if (result is Result.Success<*>) {
            val recommendPlaces = result.value as? GetPlacesRspModel
            recommendPlaces?.let { rsp ->
                cache.recommendPlaces = rsp
            }
        }
        return result
    }

    suspend fun getShortlistItem(
        latitude: Double,
        longitude: Double,
        placeId: String,
        questions: List<QuestionModel>?
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // A null list and an empty list both produce null here, so the request carries no
            // questions in either case.
            val list = if (questions != null && questions.isNotEmpty()) {
                val converted = ArrayList<Question>()
                for (q in questions) {
                    // copyNullFieldsFrom runs on a fresh Question with the domain QuestionModel as
                    // the source, and its return value is cast back to Question. A failed cast
                    // throws inside runCatching and becomes a mapped failure.
                    converted.add(Question().copyNullFieldsFrom(q) as Question)
                }
                converted
            } else null

            // placeId is sent as landingItemKey, and the coordinates and questions are named
            // arguments.
            val request = GetShortlistItemRequest(1, latitude = latitude, longitude = longitude, landingItemKey = placeId, questions = list)
            val response = (serviceHolder.value as PlaceService).getShortlistItem(request)
            response.data?.let { data ->
                model = GetShortlistItemRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetShortlistItemResponse>(model)
    }

    suspend fun getUserSay(
        userId: String,
        placeId: String,
        lastPageEvaluatedKey: LastUserSayEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The user-say key and page size are wrapped in PageInfo; userId and placeId are
            // separate request fields.
            val request = GetUserSayRequest(userId, placeId, PageInfo(lastPageEvaluatedKey, pageSize))
            val response = (serviceHolder.value as PlaceService).getUserSay(request)
            response.data?.let { data ->
                model = GetUserSayRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<GetUserSayResponse>(model)
    }

    suspend fun prepareUploadPhotos(userId: String): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // Only the preparation call happens here; the caller receives the
            // PrepareUploadRspModel built from its data, and no photo data is sent by this method.
            val response = (serviceHolder.value as PlaceService).prepareUpload(PrepareUploadRequest(userId))
            response.data?.let { data ->
                model = PrepareUploadRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<PrepareUploadResponse>(model)
    }

    suspend fun rejectOrPinShortlistItem(
        category: String,
        id: String,
        placeId: String,
        action: String,
        questions: List<QuestionModel>?
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The question conversion is the same as in getShortlistItem, with null or empty input
            // sent as null.
            val list = if (questions != null && questions.isNotEmpty()) {
                val converted = ArrayList<Question>()
                for (q in questions) {
                    converted.add(Question().copyNullFieldsFrom(q) as Question)
                }
                converted
            } else null

            // category, id, placeId and action are passed through unchanged, with no checks in
            // this method.
            val request = RejectOrPinShortlistItemRequest(category, id, placeId, action, list)
            val response = (serviceHolder.value as PlaceService).rejectOrPinShortlistItem(request)
            response.data?.let { data ->
                model = RejectOrPinShortlistItemRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<RejectOrPinShortlistItemResponse>(model)
    }

    suspend fun search(
        id: String,
        lastPageEvaluKey: LastSearchPageEvaluatedKey?,
        pageSize: Int,
        latitude: Double,
        longitude: Double
    ): Result<Any?> {
        var model: IDomainResponseModel? = null
        val result = runCatching {
            // The search id, page info and coordinates are passed positionally, in that order, to
            // SearchRequest.
            val request = SearchRequest(id, PageInfo(lastPageEvaluKey, pageSize), latitude, longitude)
            val response = (serviceHolder.value as PlaceService).search(request)
            response.data?.let { data ->
                model = SearchRspModel().from(data)
            }
            response
        }
        return result.asDomainResult<SearchResponse>(model)
    }

    suspend fun votePlace(userId: String, placeId: String, resetCache: Boolean): Result<Any?> {
        val result = runCatching {
            (serviceHolder.value as PlaceService).votePlace(VotePlaceRequest(userId, placeId))
        }
        // No model is built from the response. A freshly constructed VotePlaceRspModel is passed,
        // so success only tells the caller that the code was 0 and the VotePlaceResponse data
        // passed isValid.
        return result.asDomainResult<VotePlaceResponse>(VotePlaceRspModel())
    }

    suspend fun voteUserSay(userId: String, placeId: String, userSayId: String, like: Boolean): Result<Any?> {
        val result = runCatching {
            (serviceHolder.value as PlaceService).voteUserSay(VoteUserSayRequest(userId, placeId, userSayId, like))
        }
        // As with votePlace, the success value is a new VoteUserSayRspModel and not data read from
        // the response; like is sent as given.
        return result.asDomainResult<VoteUserSayResponse>(VoteUserSayRspModel())
    }
}
