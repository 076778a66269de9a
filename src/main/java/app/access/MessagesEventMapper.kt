/*
 * Passes the state's messages on unchanged as one conversation-messages event, tagged with the
 * state's conversation id.
 */
package app.access

import lorlavex.impl.Event

internal class MessagesEventMapper(
    private val messages: ActivitiesDetailViewModel.ConversationMessagesState
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.addEvent { Event.ConversationMessages(messages.conversationId, messages.messages) }
    }
}
