/*
 * Turns a client id lookup result into an event on the builder: the loaded id on success, or the
 * error on failure.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class ClientIdEventMapper(private val state: ActivitiesDetailViewModel.ClientIdState) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        when (val op = state.result) {
            is Result.Success -> eventBuilder.addEvent { Event.ClientIdLoaded(op.value) }
            is Result.Failure -> eventBuilder.addEvent { Event.ClientIdFailure(op.error) }
        }
    }
}
