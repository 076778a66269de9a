/*
 * Receives events from the flow collected in CollectEventsCoroutine and turns message-added events
 * into models for the fragment's view model; other event types are ignored.
 */
package app.conversation.nav

import app.conversation.ConversationManager
import app.conversation.toModel
import app.crash.Logger
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.twilio.conversations.Message
import kotlinx.coroutines.flow.FlowCollector

class MessageEmitter(private val fragment: ConversationFragment) :
    FlowCollector<ConversationManager.ConversationEvent> {
    override suspend fun emit(event: ConversationManager.ConversationEvent) {
        if (event.eventType == ConversationManager.EVENT_MESSAGE_ADDED) {
            // A message-added event whose attachment is not a Message throws here, and the
            // exception leaves collect.
            val message = event.attachment as Message
            Logger.debug(event.toString())
            val convMessage = message.toModel()
            fragment.viewModel.receiveMessage(convMessage)
        }
    }
}
