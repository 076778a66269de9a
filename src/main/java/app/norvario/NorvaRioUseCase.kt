/*
 * Runs one token-to-code exchange and reports the result to a third-party identity listener and an
 * optional analytics listener. execute builds the API service and repository, records a triggered
 * event and awaits the repository. It then either hands the auth code on or reports a network
 * error. Because execute suspends, it must be called from a coroutine.
 */
package app.norvario

import app.analytics.AnalyticsListener
import app.tracking.createTrackingEvent
import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.getAuthApi
import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect

internal class NorvaRioUseCase(
    private val clientConfig: ClientConfig,
    private val authCore: AuthCoreComponent,
    private val analyticsListener: AnalyticsListener?
) {
    suspend fun execute(
        tokenFromSDK: String?,
        intentName: String?,
        thirdPartyIdentityConnectListener: ThirdPartyIdentityConnect.Listener
    ) {
        // A new service and repository are created on each call, so nothing is shared between
        // runs.
        val apiService: SubmitAction =
            authCore.getAuthApi(SubmitAction::class.java)
        val repository =
            NorvaRioRepository(clientConfig, apiService)
        analyticsListener?.onTrackEvent(
            createTrackingEvent("triggered", "IntentName: $intentName")
        )
        val resultStatus = repository.exchangeNorvaRio(
            NorvaRioInputData(
                accessToken =  tokenFromSDK,
                intentName = intentName
            )
        )
        when (resultStatus) {
            is ResultStatus.Success -> {
                // On success, analytics is sent before the listener is called; on failure, the
                // listener is called first.
                analyticsListener?.onTrackEvent(
                    createTrackingEvent("success", correlationId = resultStatus.correlationId)
                )
                val data = resultStatus.data.result.authCode
                // The auth code is handed over in a map under the key "code".
                val returnMap = hashMapOf("code" to data)
                thirdPartyIdentityConnectListener.onSuccess(ThirdPartyIdentityConnect.NorvaRioSuccessData(returnMap))
            }

            is ResultStatus.Failure -> {
                val exception = resultStatus.exception
                // Only network-typed failures reach the listener and analytics. Any other failure
                // type ends the call with no callback.
                if (exception is AuthenticationError.Network) {
                    val errorCode = exception.code
                    val errorMessage = exception.message
                    val correlationId = resultStatus.correlationId
                    // The fields are passed by position as code, message, correlation id and an
                    // empty fourth value.
                    thirdPartyIdentityConnectListener.onError(
                        ThirdPartyIdentityConnect.NorvaRioError(
                            exception.code,
                            errorMessage,
                            correlationId,
                            ""
                        )
                    )
                    // friendlyReason falls back to "error" when the message is null.
                    val errorTrackingEvent = TrackingEvent.Error(
                        friendlyCode = "native_auth_token_to_code_call",
                        friendlyReason = errorMessage ?: "error",
                        action = "failure",
                        code = errorCode,
                        correlationId = correlationId
                    )
                    analyticsListener?.onTrackEvent(errorTrackingEvent)
                }
            }
        }
    }
}
