/*
 * Turns a successful conversation update into a conversation-updated event; a failed update adds
 * nothing to the builder.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class UserEventMapper(private val state: ActivitiesDetailViewModel.ConversationUpdateState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        val op = state.result
        if (op is Result.Success) {
            eventBuilder.addEvent { Event.ConversationUpdated(op.value) }
        }
    }
}
