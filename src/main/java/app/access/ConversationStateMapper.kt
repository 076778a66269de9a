/*
 * Maps a conversation load result to an event on the builder: conversation loaded with the value
 * on success, or conversation failure with the error on failure.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class ConversationStateMapper(
    private val state: ActivitiesDetailViewModel.ConversationState
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        when (val op = state.result) {
            is Result.Success -> eventBuilder.addEvent { Event.ConversationLoaded(op.value) }
            is Result.Failure -> eventBuilder.addEvent { Event.ConversationFailure(op.error) }
        }
    }
}
