/*
 * Fetches a fresh access token for the client's identity from SmsRepository and hands it to the
 * SDK, then stores the value the update resumes with in ConversationManager.accessTokens.
 */
package app.conversation

import app.clicklisteners.Result
import app.twilio.describe
import com.brirevio.nomad.mobile.android.domain.model.RefreshConversationTokenRspModel
import com.twilio.util.TwilioException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.crash.Logger
import sms.SmsRepository

class TokenRefreshCoroutine(
    private val client: ClientWrap
): suspend ()-> Unit {
    override suspend fun invoke() {
        val identify = client.client.myIdentity
        val result = SmsRepository().refreshConversationToken(identify)
        // A non-success result, a payload of another type or a missing token leaves this null, and
        // the method ends without touching the SDK.
        val accessToken = (result as? Result.Success)?.value as? RefreshConversationTokenRspModel
        accessToken?.accessToken?.let {newAccessToken ->
            // update SDK with new token
            try {
                // Suspends until StatusResumeListener resumes the continuation; a TwilioException
                // thrown here skips the assignment and is only logged.
                ConversationManager.accessTokens[client.client.myIdentity] = suspendCancellableCoroutine { continuation ->
                    client.client.updateToken(
                        newAccessToken,
                        StatusResumeListener(continuation,newAccessToken)
                    )
                }
            } catch(inner: TwilioException){
                Logger.error("update conversation token exception:${inner.describe()}")
            }
        }

    }
}
