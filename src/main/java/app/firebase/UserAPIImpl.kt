/*
 * Implements the user service over HTTP. Every operation except image upload funnels into the
 * private execute helper, which POSTs the request object to a fixed endpoint and decodes the reply
 * as an APIUseCaseResponse of the caller's response type. Each public method only picks an
 * endpoint constant, an AuthMode and an optional model string, and execute applies them in a fixed
 * order to a fresh request builder on the client from getClient. uploadImage differs: it posts a
 * multipart form to a URL carried in the request, skips the auth steps, and reduces the outcome to
 * a Boolean. Failures in execute propagate to the caller, while uploadImage swallows everything
 * except cancellation.
 */
package app.firebase

import app.auth.AuthMode
import app.auth.applyAuthHeader
import app.network.KtorClientHolder
import app.network.UploadImageFormData
import app.network.tokenInterceptor
import app.request.ResponseHandler
import com.brirevio.nomad.mobile.shared.remote.dto.APIResponseModel
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CheckOTPResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CompleteEmailResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetProfileRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetZendeskBotTokenResponse
import com.brirevio.nomad.mobile.shared.remote.dto.OTPRequest
import com.brirevio.nomad.mobile.shared.remote.dto.OTPResponse
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadRequest
import com.brirevio.nomad.mobile.shared.remote.dto.PrepareUploadResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshTokenResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.ResetPasswordResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SignInRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SignInResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SignUpResponse
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInRequest
import com.brirevio.nomad.mobile.shared.remote.dto.SocialSignInResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePasswordResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UserProfileResponse
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordRequest
import com.brirevio.nomad.mobile.shared.remote.dto.VerifyPasswordResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.util.reflect.typeInfo
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no fields of its own, and every call fetches the client again through getClient, so
 * separate instances behave the same.
 */
class UserAPIImpl : UserService {
    /**
     * The shared client of KtorClientHolder, used by execute and uploadImage.
     */
    fun getClient(): HttpClient {
        return KtorClientHolder.getClient()
    }

    /**
     * One of only three callers that pass a non-null model to execute, here "login"; requestOTP
     * and signUp are the other two.
     */
    override suspend fun signIn(request: SignInRequest): APIUseCaseResponse<SignInResponse> {
        return execute(
            url = SIGN_IN_URL,
            authMode = AuthMode.NONE,
            model = "login",
            request = request
        )
    }

    /**
     * Sent with AuthMode.NONE and no model, like checkOTP, whereas verifyPassword and
     * updatePassword below use BEARER.
     */
    override suspend fun resetPassword(request: ResetPasswordRequest): APIUseCaseResponse<ResetPasswordResponse> {
        return execute(
            url = RESET_PASSWORD_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    override suspend fun requestOTP(request: OTPRequest): APIUseCaseResponse<OTPResponse> {
        return execute(
            url = OTP_REQUEST_URL,
            authMode = AuthMode.NONE,
            model = "otp_request",
            request = request
        )
    }

    /**
     * BEARER mode, so both tokenInterceptor and applyAuthHeader receive BEARER for this request.
     */
    override suspend fun verifyPassword(request: VerifyPasswordRequest): APIUseCaseResponse<VerifyPasswordResponse> {
        return execute(
            url = VERIFY_PASSWORD_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    override suspend fun checkOTP(request: CheckOTPRequest): APIUseCaseResponse<CheckOTPResponse> {
        return execute(
            url = CHECK_OTP_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    override suspend fun updatePassword(request: UpdatePasswordRequest): APIUseCaseResponse<UpdatePasswordResponse> {
        return execute(
            url = UPDATE_PASSWORD_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    /**
     * An authenticated step of its own. uploadImage does not call this and sends to whatever URL
     * its request carries, so any pairing of the two is up to the caller.
     */
    override suspend fun prepareUpload(request: PrepareUploadRequest): APIUseCaseResponse<PrepareUploadResponse> {
        return execute(
            url = PREPARE_UPLOAD_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    override suspend fun getZendeskBotToken(request: GetZendeskBotTokenRequest): APIUseCaseResponse<GetZendeskBotTokenResponse> {
        return execute(
            url = ZENDESK_BOT_TOKEN_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    override suspend fun signUp(request: SignUpRequest): APIUseCaseResponse<SignUpResponse> {
        return execute(
            url = SIGN_UP_URL,
            authMode = AuthMode.NONE,
            model = "signup",
            request = request
        )
    }

    override suspend fun getProfile(request: GetProfileRequest): APIUseCaseResponse<UserProfileResponse> {
        return execute(
            url = GET_PROFILE_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    /**
     * Uses NONE, so no bearer header is applied by applyAuthHeader for the refresh call itself.
     */
    override suspend fun refreshToken(request: RefreshTokenRequest): APIUseCaseResponse<RefreshTokenResponse> {
        return execute(
            url = REFRESH_TOKEN_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    /**
     * Unauthenticated even though it sits under the same user path as the BEARER profile calls.
     */
    override suspend fun getAvatars(request: GetAvatarsRequest): APIUseCaseResponse<GetAvatarsResponse> {
        return execute(
            url = GET_AVATARS_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    /**
     * Bypasses execute entirely, so tokenInterceptor, applyAuthHeader and ResponseHandler.handle
     * are never applied to this request, and the response body is never read.
     */
    override suspend fun uploadImage(request: UploadImageRequest): Boolean {
        val client = getClient()
        // Starts false so that any exception other than cancellation thrown while building or
        // sending the upload also returns false.
        var outcome = false
        try {
            // Multipart form POST to the upload URL carried by the request
            val parts = formData(UploadImageFormData(request))
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.setBody(MultiPartFormDataContent(parts))
            builder.url(request.url)
            val awaiter = HttpStatement(builder, client)
            val result = awaiter.execute()
            // Only 200 and 201 count as success. A 202 or 204, although both are 2xx, yields
            // false.
            outcome = when (result.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> true
                else -> false
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates. Without this, the broad
            // Exception catch below would swallow it and turn a cancelled upload into a normal
            // false return.
            throw e
        } catch (e: Exception) {
            // The exception is only printed. Callers get false and cannot tell a network failure
            // from a rejected status.
            e.printStackTrace()
        }

        return outcome
    }

    override suspend fun completeEmail(request: CompleteEmailRequest): APIUseCaseResponse<CompleteEmailResponse> {
        return execute(
            url = COMPLETE_EMAIL_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    override suspend fun socialSignIn(request: SocialSignInRequest): APIUseCaseResponse<SocialSignInResponse> {
        return execute(
            url = SOCIAL_SIGN_IN_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    /**
     * getArea posts to the get_countries path (GET_AREA_URL).
     */
    override suspend fun getArea(request: GetAreaRequest): APIUseCaseResponse<GetAreaResponse> {
        return execute(
            url = GET_AREA_URL,
            authMode = AuthMode.NONE,
            model = null,
            request = request
        )
    }

    override suspend fun updateProfile(request: UpdateProfileRequest): APIUseCaseResponse<UserProfileResponse> {
        return execute(
            url = UPDATE_PROFILE_URL,
            authMode = AuthMode.BEARER,
            model = null,
            request = request
        )
    }

    // Sends the request as a POST with the given auth mode and decodes the typed API response
    private suspend inline fun <reified R : APIResponseModel> execute(
        url: String,
        authMode: AuthMode,
        model: String?,
        request: Any
    ): APIUseCaseResponse<R> {
        // The same client is shared by every call. Each call gets its own builder, so per-request
        // settings do not leak between calls.
        val client = getClient()
        // Runs before the builder exists and receives the same auth mode that applyAuthHeader gets
        // next, whether that mode is NONE or BEARER.
        tokenInterceptor(authMode)
        val builder = HttpRequestBuilder().also { it.url(url) }
        applyAuthHeader(builder, authMode)
        // model is null for most endpoints; only signIn, requestOTP and signUp pass a name through
        // to this handler.
        ResponseHandler.handle(builder, model)
        // An EmptyRequestModel is not serialized: the POST goes out with no body set at all.
        if (request !is EmptyRequestModel) {
            builder.setBody(request)
        }
        // Every endpoint in this class is a POST, including reads such as getProfile, getAvatars
        // and getArea.
        builder.method = HttpMethod.Post
        val awaiter = HttpStatement(builder, client)
        // Exceptions from sending are not caught here, unlike in uploadImage. They reach the
        // caller of the public method, and so does cancellation.
        val response = awaiter.execute()
        val call = response.call
        // R must be reified because typeInfo needs the full generic type at runtime for body
        // conversion. For getProfile, R is UserProfileResponse, so the body is decoded as
        // APIUseCaseResponse<UserProfileResponse>. The HTTP status is not checked before decoding,
        // so error replies go through the same conversion.
        return call.bodyNullable(typeInfo<APIUseCaseResponse<R>>()) as APIUseCaseResponse<R>
    }

    /**
     * All endpoints share one base and the v1 user path and differ only in their last segment.
     * Because each is a separate private constant, moving to another host means editing every
     * line.
     */
    companion object {
        private const val SIGN_IN_URL = "https://api.mobile-app.example/api/v1/user/sign_in"
        private const val RESET_PASSWORD_URL = "https://api.mobile-app.example/api/v1/user/reset_password"
        private const val OTP_REQUEST_URL = "https://api.mobile-app.example/api/v1/user/get_verification_code"
        private const val VERIFY_PASSWORD_URL = "https://api.mobile-app.example/api/v1/user/verify_password"
        private const val CHECK_OTP_URL = "https://api.mobile-app.example/api/v1/user/check_verification_code"
        private const val UPDATE_PASSWORD_URL = "https://api.mobile-app.example/api/v1/user/update_password"
        private const val PREPARE_UPLOAD_URL = "https://api.mobile-app.example/api/v1/user/prepare_upload"
        private const val ZENDESK_BOT_TOKEN_URL = "https://api.mobile-app.example/api/v1/user/access_token/zendesk_bot"
        private const val SIGN_UP_URL = "https://api.mobile-app.example/api/v1/user/sign_up"
        private const val GET_PROFILE_URL = "https://api.mobile-app.example/api/v1/user/get_profile"
        private const val REFRESH_TOKEN_URL = "https://api.mobile-app.example/api/v1/user/refresh_token"
        private const val GET_AVATARS_URL = "https://api.mobile-app.example/api/v1/user/get_avatars"
        private const val COMPLETE_EMAIL_URL = "https://api.mobile-app.example/api/v1/user/complete_email"
        private const val SOCIAL_SIGN_IN_URL = "https://api.mobile-app.example/api/v1/user/social_sign_in"
        private const val GET_AREA_URL = "https://api.mobile-app.example/api/v1/user/get_countries"
        private const val UPDATE_PROFILE_URL = "https://api.mobile-app.example/api/v1/user/update_profile"
    }
}
