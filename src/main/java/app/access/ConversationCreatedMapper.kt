/*
 * Adds a conversation-updated event with the created conversation when creation succeeded; a
 * failed result adds no event.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class ConversationCreatedMapper(private val state: ActivitiesDetailViewModel.ConversationCreatedState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        val op = state.result
        if (op is Result.Success) {
            eventBuilder.addEvent { Event.ConversationUpdated(op.value) }
        }
    }
}
