/*
 * Sends an FCM token update as a bearer-authenticated POST through the shared Ktor client and
 * decodes the reply. The builder gets its URL, auth header and configuration, then a body unless
 * the request is an EmptyRequestModel; RequestHelper sets the method and wraps it in a statement
 * that is executed.
 */
package app.firebase

import app.auth.AuthMode
import app.auth.applyAuthHeader
import app.network.KtorClientHolder
import app.network.tokenInterceptor
import app.request.configure
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

internal class FirebaseAPIImpl : FcmTokenService {
    /**
     * Fetched from KtorClientHolder on first use, then reused.
     */
    private val client by lazy { KtorClientHolder.getClient() }

    override suspend fun updateFcmToken(
        request: UpdateFcmTokenRequest
    ): APIUseCaseResponse<UpdateFcmTokenResponse> {
        val httpClient = client
        val effectiveAuthMode = AuthMode.BEARER
        tokenInterceptor(effectiveAuthMode)
        val url = "https://api.service.example/api/v1/firebase/update_fcm_token"

        val httpRequest = HttpRequestBuilder()
        httpRequest.url(url)
        httpRequest.applyAuthHeader(effectiveAuthMode)
        httpRequest.configure(null)

        // Casting to Any lets this check compile; an EmptyRequestModel goes without a body.
        if ((request as Any) !is EmptyRequestModel) {
            httpRequest.setBody<Any>(request)
        }

        val timeoutCall = RequestHelper.createCall(
            request = httpRequest,
            method = HttpMethod.Post,
            call = httpRequest,
            client = httpClient
        )
        // The response body is deserialized as the declared return type.
        return timeoutCall.execute().body()
    }

}
