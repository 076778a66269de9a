/*
 * Bridges a callback-style StatusListener to a coroutine: success resumes the continuation with
 * the stored value, and an error resumes it with a TwilioException built from the ErrorInfo.
 */
package app.conversation

import com.twilio.conversations.StatusListener
import com.twilio.util.ErrorInfo
import com.twilio.util.TwilioException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class StatusResumeListener(private val continuation: CancellableContinuation<String>, private val value: String): StatusListener {
    override fun onError(errorInfo: ErrorInfo) {
        continuation.resumeWithException(TwilioException(errorInfo))
    }

    override fun onSuccess() {
        continuation.resume(value)
    }
}
