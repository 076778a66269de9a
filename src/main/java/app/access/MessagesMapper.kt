/*
 * Adds message events tagged with the state's conversation id, then conversation-updated events
 * built from the state's conversation.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class MessagesMapper(private val state: ActivitiesDetailViewModel.MessagesState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        // On failure the state's own message is used instead of the result value, so the same
        // events follow either way.
        val message = when (val op = state.result) {
            is Result.Success -> op.value
            is Result.Failure -> state.message
        }
        eventBuilder.addEach(message) { Event.MessageEvent(state.conversationId, it) }
        eventBuilder.addEach(state.conversation) { Event.ConversationUpdated(it) }
    }
}
