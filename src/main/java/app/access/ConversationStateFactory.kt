/*
 * Wraps a Conversation in Event.ConversationChanged, returned as Any for use with
 * EventBuilder.addMapper.
 */
package app.access

import lorlavex.impl.Event
import zendesk.conversationkit.android.model.Conversation

object ConversationStateFactory : (Conversation) -> Any {
    override fun invoke(conversation: Conversation): Any {
        return Event.ConversationChanged(conversation)
    }
}
