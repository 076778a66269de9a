/*
 * Builds a processor event from the state's error; a successful result makes the cast throw.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result

internal class ProcessorEventFactory(private val state: ActivitiesDetailViewModel.ProcessorState) :
    () -> Event {
    override fun invoke(): Event =
        Event.ProcessorEvent((state.result as Result.Failure).error)
}
