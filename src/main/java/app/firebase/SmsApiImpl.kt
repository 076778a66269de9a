/*
 * Sends POST requests to a remote phone-number SMS API and decodes each reply into an
 * APIUseCaseResponse of the matching response type. Every method follows the same order: take the
 * shared client, call tokenInterceptor with an auth mode, build the request for a fixed URL, apply
 * the auth header with that same mode, call configure(null), attach the body unless it is an
 * EmptyRequestModel, then post and decode. One client per instance is created on first use and
 * reused by every call.
 */
package app.firebase

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenResponse
import app.auth.AuthMode
import app.auth.applyAuthHeader
import app.request.configure
import app.network.KtorClientHolder
import app.network.tokenInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class SmsApiImpl : ConversationService {
    /**
     * Nothing is fetched from KtorClientHolder until the first call reads value, so constructing
     * this class creates no client; the default lazy mode synchronizes that first read across
     * threads.
     */
    private val clientLazy: Lazy<HttpClient> = lazy { KtorClientHolder.getClient() }

    override suspend fun getArchivedMessages(
        body: GetArchivedMessagesRequest,
    ): APIUseCaseResponse<GetArchivedMessagesResponse> {
        val client = this.clientLazy.value

        val url = "https://api.service.example/api/v1/phone_number/sms/get_archives"

        val authMode = AuthMode.BEARER
        // This runs before any builder exists; keep its mode the same as the one given to
        // applyAuthHeader below.
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.applyAuthHeader(authMode)
        // configure gets no per-call settings here, and it runs after the auth header is set but
        // before the body is attached.
        builder.configure(null)

        // Requests without payload are sent without a body
        if ((body as Any) !is EmptyRequestModel) {
            // The cast to Any lets the EmptyRequestModel check compile against an unrelated
            // request type; setBody<Any> records Any as the declared body type.
            builder.setBody<Any>(body)
        }

        val response = client.post(builder)
        // The decode target is inferred from the return type,
        // APIUseCaseResponse<GetArchivedMessagesResponse>; the status code is not checked first.
        return response.body()
    }

    override suspend fun getSmsProducts(
        body: GetSmsProductsRequest,
    ): APIUseCaseResponse<GetSmsProductsResponse> {
        val client = this.clientLazy.value

        val url = "https://api.service.example/api/v1/phone_number/get_products"

        // Unlike the other endpoints here, products use ADAPTIVE rather than BEARER;
        // tokenInterceptor and applyAuthHeader must both get this same mode.
        val authMode = AuthMode.ADAPTIVE
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.applyAuthHeader(authMode)
        builder.configure(null)

        // Requests without payload are sent without a body
        if ((body as Any) !is EmptyRequestModel) {
            builder.setBody<Any>(body)
        }

        val response = client.post(builder)
        // This decodes into APIUseCaseResponse<GetSmsProductsResponse> without checking the status
        // code first.
        return response.body()
    }

    override suspend fun refreshConversationToken(
        body: RefreshConversationTokenRequest,
    ): APIUseCaseResponse<RefreshConversationTokenResponse> {
        val client = this.clientLazy.value

        val url = "https://api.service.example/api/v1/phone_number/refresh_token"

        // The token refresh request itself is sent with BEARER auth, like the archive endpoints.
        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.applyAuthHeader(authMode)
        builder.configure(null)

        // Requests without payload are sent without a body
        if ((body as Any) !is EmptyRequestModel) {
            builder.setBody<Any>(body)
        }

        val response = client.post(builder)
        return response.body()
    }

    override suspend fun getArchivedConversations(
        body: GetArchivedConversationsRequest,
    ): APIUseCaseResponse<GetArchivedConversationsResponse> {
        val client = this.clientLazy.value

        val url = "https://api.service.example/api/v1/phone_number/get_conversations"

        val authMode = AuthMode.BEARER
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(url) }
        builder.applyAuthHeader(authMode)
        builder.configure(null)

        // Requests without payload are sent without a body
        if ((body as Any) !is EmptyRequestModel) {
            builder.setBody<Any>(body)
        }

        val response = client.post(builder)
        // This decodes into APIUseCaseResponse<GetArchivedConversationsResponse>, again without
        // checking the status code.
        return response.body()
    }
}
