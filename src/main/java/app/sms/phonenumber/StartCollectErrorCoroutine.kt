/*
 * While the inbox fragment is at least started, watches conversation events for fatal errors. On
 * each one it stops the refresh and loading indicators and, if the fragment is visible, shows a
 * snackbar with the error message.
 */
package app.sms.phonenumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.ConversationManager
import app.crash.Logger
import app.twilio.toErrorMessage
import com.twilio.util.TwilioException

internal suspend fun startCollectError(fragment: SmsInboxFragment) {
    // Collection is cancelled when the lifecycle drops below STARTED and restarts when it returns.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ConversationManager.eventFlow.collect { event ->
            if (event.eventType == ConversationManager.EVENT_ERROR_FATAL) {
                fragment.setRefreshing(false)
                fragment.hideLoading()
                event.toString()
                Logger.debug(null)
                if (fragment.isVisible) {
                    // Fatal-error events must carry a TwilioException, since any other attachment
                    // makes this cast throw.
                    fragment.showSnackbar((event.attachment as TwilioException).toErrorMessage())
                }
            }
        }
    }
}
