package app.conversation.nav

import app.conversation.ConversationManager
import app.crash.VarargsSink
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.twilio.conversations.Message
import kotlinx.coroutines.flow.FlowCollector
import mapper.ConfigSource

class MessageEmitter(private val fragment: ConversationFragment) :
    FlowCollector<ConversationManager.ConversationEvent> {
    override suspend fun emit(event: ConversationManager.ConversationEvent) {
        // Only event type 2 is handled, and all other events are dropped.
        if (event.eventType == 2) {
            // For type 2 the attachment must be a Message, otherwise this throws
            // ClassCastException.
            val message = event.attachment as Message
            event.toString()
            VarargsSink.log()
            val convMessage = ConfigSource.toMessageModel(message)
            fragment.viewModel.onMessageReceived(convMessage)
        }
    }
}
