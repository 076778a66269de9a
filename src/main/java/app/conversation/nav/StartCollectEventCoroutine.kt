/*
 * Collects ConversationManager's event flow while the fragment is at least started, and restarts
 * the collection each time the fragment returns to that state. Only events of type 99 are handled:
 * the loading indicators are hidden, the event is logged, and the error message of its
 * TwilioException attachment is shown.
 */
package app.conversation.nav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.ConversationManager
import app.crash.Logger
import app.twilio.toErrorMessage
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.twilio.util.TwilioException
import kotlinx.coroutines.flow.FlowCollector

class StartCollectEventCoroutine(
    private val fragment: ConversationFragment
) {
    suspend fun run() {
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so run does not return
        // before then.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ConversationManager.eventFlow.collect(CollectEventCollector(fragment))
        }
    }

    class CollectEventCollector(private val fragment: ConversationFragment) : FlowCollector<ConversationManager.ConversationEvent> {
        override suspend fun emit(value: ConversationManager.ConversationEvent) {
            val TYPE_ERROR = 99
            if (value.eventType == TYPE_ERROR) {
                fragment.hideLoadingIndicator()
                fragment.hideLoading()
                Logger.error("collect error event:$value from conversation page")
                val exception = value.attachment as TwilioException
                fragment.showSnackbar(exception.toErrorMessage())
            }
        }
    }
}
