/*
 * Implements PlaceService as a set of HTTP calls to fixed travel endpoints, each decoded into an
 * APIUseCaseResponse whose payload type matches the method's return type. Every method runs the
 * same sequence: choose an AuthMode, pass it to tokenInterceptor, build a request for an absolute
 * URL, add either query parameters or a body, apply the auth header and configure, then hand the
 * builder to RequestHelper.createCall and execute it. Methods that take a request object send POST
 * with that object as the body, and methods that take nothing or a params array send GET with
 * query parameters. The only shared state is one lazily created HttpClient, reached through
 * getClient. No method catches exceptions, so failures from execute or body reach the caller.
 */
package app.api

import app.auth.AuthMode
import app.auth.applyAuthHeader
import app.firebase.PlaceService
import app.firebase.RequestHelper
import app.network.KtorClientHolder
import app.network.tokenInterceptor
import app.request.configure
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateActivityResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateCommentResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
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
import com.brirevio.nomad.mobile.shared.remote.dto.GetQuestionnaireResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetRecommendPlacesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.PlaceInfo
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SearchRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SearchResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VotePlaceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VoteUserSayResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

/**
 * Apart from the lazy client, the class holds no mutable state. Each method builds its own
 * HttpRequestBuilder, and no builder is reused across requests.
 */
class TravelAPIImpl: PlaceService {
    /**
     * The shared client is fetched on first use, and every endpoint reuses it afterwards. Kotlin's
     * lazy is synchronized by default, so concurrent first calls still share a single client.
     */
    private val client: Lazy<HttpClient> = lazy { KtorClientHolder.getClient() }

    /**
     * BEARER auth with a POST body. tokenInterceptor runs before the builder exists, so whatever
     * it does happens ahead of applyAuthHeader for the same mode.
     */
    override suspend fun createActivity(request: CreateActivityRequest): APIUseCaseResponse<CreateActivityResponse> {
        // This one value goes to both tokenInterceptor and applyAuthHeader, so changing an
        // endpoint's auth means changing only this line.
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        // Held as Any? so the test below can be written against EmptyRequestModel rather than the
        // parameter's own type.
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/create_activity")
        // The auth header is applied before configure and before the body, the order every POST
        // method here follows; the GET methods add their query parameters first and apply auth
        // afterwards.
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        // An EmptyRequestModel is sent without a body.
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        // POST carries the body, in contrast to the GET calls further down, which set no body and
        // carry only query parameters.
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        // The payload type is generic, so the reply is read as APIUseCaseResponse of
        // CreateActivityResponse.
        val result:APIUseCaseResponse<CreateActivityResponse> = requestCall.execute().body<APIUseCaseResponse<CreateActivityResponse>>()
        // body decodes using the reified type argument. If the reply does not match that shape,
        // decoding throws and nothing in this method catches it.
        return result
    }

    /**
     * Uses AuthMode.NONE, unlike createActivity, yet still POSTs its request object as the body.
     */
    override suspend fun getPhotos(request: GetPhotosRequest): APIUseCaseResponse<GetPhotosResponse> {
        val authMode = AuthMode.NONE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/get_photos")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        // The is-test checks the runtime object, so the body is skipped only when the request
        // passed in is an EmptyRequestModel instance or a subtype of it.
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        // createCall receives the builder twice, along with the HTTP method and the shared client.
        // The builder must be complete by this point, since nothing is added to it afterwards.
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetPhotosResponse>>()
    }

    /**
     * ADAPTIVE auth with a POST body. The URL sits directly under /travel rather than
     * /travel/places, as it does for the explore, search, vote_place and coordinate endpoints.
     */
    override suspend fun getShortlistItem(request: GetShortlistItemRequest): APIUseCaseResponse<GetShortlistItemResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_shortlist_item")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetShortlistItemResponse>>()
    }

    /**
     * Follows the same BEARER POST sequence as createActivity, differing only in the URL and the
     * CreateCommentResponse payload type.
     */
    override suspend fun createComment(request: CreateCommentRequest): APIUseCaseResponse<CreateCommentResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/create_comment")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<CreateCommentResponse>>()
    }

    /**
     * ADAPTIVE POST. The explore request object is sent as the whole body, and the request sets no
     * query parameters.
     */
    override suspend fun getExplorePage(request: GetExplorePageRequest): APIUseCaseResponse<GetExplorePageResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_explore_page")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetExplorePageResponse>>()
    }

    /**
     * Takes no arguments and sends a GET with ADAPTIVE auth, setting neither a body nor any query
     * parameters.
     */
    override suspend fun getRecommendPlaces(): APIUseCaseResponse<GetRecommendPlacesResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_recommend_places")
        // Iterating an empty array adds no parameters, so the URL goes out without a query string.
        emptyArray<Pair<String?, Any?>>().forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        // GET rather than POST: this builder never gets a body.
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetRecommendPlacesResponse>>()
    }

    /**
     * NONE-auth POST to the places get_comments path; getBookmarksComments, at a different URL,
     * uses BEARER instead.
     */
    override suspend fun getComments(request: GetCommentsRequest): APIUseCaseResponse<GetCommentsResponse> {
        val authMode = AuthMode.NONE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/get_comments")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetCommentsResponse>>()
    }

    /**
     * ADAPTIVE POST for user-say entries, whereas voteUserSay, under the same places prefix, uses
     * BEARER.
     */
    override suspend fun getUserSay(request: GetUserSayRequest): APIUseCaseResponse<GetUserSayResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/get_user_say")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetUserSayResponse>>()
    }

    /**
     * GET under BEARER auth, with query parameters taken from params in array order. Pairs with a
     * null key are dropped by addParam.
     */
    override suspend fun getFilter(params: Array<out Pair<String?, Any?>>): APIUseCaseResponse<GetFilterResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/bookmarks/get_filter")
        // For example, params of ("type" to "all", null to 3, "page" to null) yields only
        // type=all. The null key is skipped by addParam, and Ktor's parameter adds nothing for a
        // null value.
        params.forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        // Sent as a GET with no body; the query string was already fixed by the loop above.
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetFilterResponse>>()
    }

    /**
     * BEARER POST that returns GetBookmarksResponse, with the request object as the whole body.
     */
    override suspend fun getBookmarks(request: GetBookmarksRequest): APIUseCaseResponse<GetBookmarksResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/bookmarks/get_bookmarks")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetBookmarksResponse>>()
    }

    /**
     * BEARER POST under the bookmarks path, decoded as GetBookmarksActivitiesResponse.
     */
    override suspend fun getBookmarksActivities(request: GetBookmarksActivitiesRequest): APIUseCaseResponse<GetBookmarksActivitiesResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/bookmarks/get_activities")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetBookmarksActivitiesResponse>>()
    }

    /**
     * GET with NONE auth and caller-supplied query parameters, which addParam handles the same way
     * as in getFilter.
     */
    override suspend fun getQuestionnaire(params: Array<out Pair<String?, Any?>>): APIUseCaseResponse<GetQuestionnaireResponse> {
        val authMode = AuthMode.NONE
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_questionnaire")
        // parameter turns each value into a string, so a number 2 appears as "2" in the URL.
        params.forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetQuestionnaireResponse>>()
    }

    /**
     * The payload type is PlaceInfo itself rather than a dedicated response class, so the
     * reply below is read as APIUseCaseResponse of PlaceInfo. Uses ADAPTIVE auth with a body.
     */
    override suspend fun getCoordinatePlace(request: GetCoordinatePlaceRequest): APIUseCaseResponse<PlaceInfo> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_coordinate_place")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        // The decoding target must stay PlaceInfo to match the declared return type; moving to a
        // dedicated response class would mean changing both together.
        return requestCall.execute().body<APIUseCaseResponse<PlaceInfo>>()
    }

    /**
     * BEARER POST to prepare_upload_photos, decoded as PrepareUploadResponse.
     */
    override suspend fun prepareUpload(request: PrepareUploadRequest): APIUseCaseResponse<PrepareUploadResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/prepare_upload_photos")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<PrepareUploadResponse>>()
    }

    /**
     * ADAPTIVE POST. The search request travels as the body, so its contents are not added to the
     * URL.
     */
    override suspend fun search(request: SearchRequest): APIUseCaseResponse<SearchResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/search")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<SearchResponse>>()
    }

    /**
     * No-argument GET under BEARER auth, with no body.
     */
    override suspend fun getBookmarksSummary(): APIUseCaseResponse<GetBookmarksSummaryResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_bookmarks_summary")
        // Same empty loop as in getRecommendPlaces: zero pairs give zero query parameters.
        emptyArray<Pair<String?, Any?>>().forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetBookmarksSummaryResponse>>()
    }

    /**
     * BEARER POST to the bookmarks get_comments path, which differs in both URL and auth mode from
     * getComments.
     */
    override suspend fun getBookmarksComments(request: GetBookmarksCommentsRequest): APIUseCaseResponse<GetBookmarksCommentsResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/bookmarks/get_comments")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetBookmarksCommentsResponse>>()
    }

    /**
     * No-argument GET with NONE auth. Apart from the fixed URL, the request carries only what
     * tokenInterceptor, applyAuthHeader and configure contribute.
     */
    override suspend fun getPopularDestination(): APIUseCaseResponse<GetPopularDestinationResponse> {
        val authMode = AuthMode.NONE
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_popular_destination")
        emptyArray<Pair<String?, Any?>>().forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetPopularDestinationResponse>>()
    }

    /**
     * ADAPTIVE GET whose inputs arrive only through params. An empty array, or one whose keys are
     * all null, sends the request without a query string.
     */
    override suspend fun getPlaceById(params: Array<out Pair<String?, Any?>>): APIUseCaseResponse<GetPlaceByIdResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/get_place_by_id")
        // Keys are appended in array order, and a repeated key produces repeated query entries
        // rather than one replaced value.
        params.forEach { requestBuilder.addParam(it.first, it.second) }
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Get, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<GetPlaceByIdResponse>>()
    }

    /**
     * ADAPTIVE POST. One endpoint serves both reject and pin, so which of the two happens depends
     * only on the request object this method forwards.
     */
    override suspend fun rejectOrPinShortlistItem(request: RejectOrPinShortlistItemRequest): APIUseCaseResponse<RejectOrPinShortlistItemResponse> {
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/reject_or_pin_shortlist_item")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<RejectOrPinShortlistItemResponse>>()
    }

    /**
     * BEARER POST for voting on a user-say entry, decoded as VoteUserSayResponse.
     */
    override suspend fun voteUserSay(request: VoteUserSayRequest): APIUseCaseResponse<VoteUserSayResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/places/vote_user_say")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<VoteUserSayResponse>>()
    }

    /**
     * BEARER POST for voting on a place. Its URL sits directly under /travel, not under
     * /travel/places like voteUserSay.
     */
    override suspend fun votePlace(request: VotePlaceRequest): APIUseCaseResponse<VotePlaceResponse> {
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val finalRequest: Any? = request
        val requestBuilder: HttpRequestBuilder = createRequestBuilder("https://api.app.example/api/v1/travel/vote_place")
        requestBuilder.applyAuthHeader(authMode)
        requestBuilder.configure(null)
        if (!(finalRequest is EmptyRequestModel)) {
            requestBuilder.setBody(request)
        }
        val requestCall: HttpStatement = RequestHelper.createCall(requestBuilder, HttpMethod.Post, requestBuilder, getClient())
        return requestCall.execute().body<APIUseCaseResponse<VotePlaceResponse>>()
    }

    /**
     * Reading client.value creates the client on the first call only; later calls return the same
     * instance. The function is public, so code outside this class can send requests on the same
     * client.
     */
    fun getClient(): HttpClient {
        return client.value
    }
}

// A request for the absolute [url], before auth, headers and body are added.
private fun createRequestBuilder(url: String): HttpRequestBuilder = HttpRequestBuilder().also { it.url(url) }

// A query parameter; a null key adds nothing.
private fun HttpRequestBuilder.addParam(key: String?, value: Any?) {
    // addParam(null, "x") does nothing, while addParam("q", "rome") appends q=rome. Values are
    // appended rather than replaced, so ("q", 1) followed by ("q", 2) gives q=1&q=2.
    if (key != null) parameter(key, value)
}
