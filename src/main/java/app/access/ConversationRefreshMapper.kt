/*
 * Reports a successful conversation reload as a conversation-updated event; a failed reload adds
 * nothing to the builder.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class ConversationRefreshMapper(private val state: ActivitiesDetailViewModel.ConversationLoadState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        val op = state.result
        if (op is Result.Success) {
            eventBuilder.addEvent { Event.ConversationUpdated(op.value) }
        }
    }
}
