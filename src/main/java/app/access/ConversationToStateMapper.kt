/*
 * Wraps a Conversation in Event.ConversationChanged, returned as Any, giving the same result as
 * ConversationStateFactory.
 */
package app.access

import lorlavex.impl.Event
import zendesk.conversationkit.android.model.Conversation

object ConversationToStateMapper : (Conversation) -> Any {
    override fun invoke(conversation: Conversation): Any {
        return Event.ConversationChanged(conversation)
    }
}
