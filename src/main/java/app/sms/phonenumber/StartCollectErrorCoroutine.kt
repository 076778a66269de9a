package app.sms.phonenumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.ConversationManager
import app.log.DebugLog
import app.twilio.toErrorMessage
import com.twilio.util.TwilioException

suspend fun startCollectError(fragment: PhoneNumberFragment) {
    // Errors are collected only while STARTED, so ones emitted while stopped are missed.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ConversationManager.eventFlow.collect { event ->
            if (event.eventType == 99) {
                // Loading indicators are cleared even when the fragment is not visible.
                fragment.isRefreshing = false
                fragment.hideLoadingState()
                event.toString()
                DebugLog.log(*emptyArray<Any?>())
                if (fragment.isVisible) {
                    // The cast throws if a type-99 event carries anything else.
                    fragment.showErrorMessage((event.attachment as TwilioException).toErrorMessage())
                }
            }
        }
    }
}
