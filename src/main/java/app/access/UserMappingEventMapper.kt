/*
 * Adds a user-loaded event with the user from a successful result; a failure adds no event.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class UserMappingEventMapper(private val state: ActivitiesDetailViewModel.UserState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        val op = state.result
        if (op is Result.Success) {
            eventBuilder.addEvent { Event.UserLoaded(op.value) }
        }
    }
}
