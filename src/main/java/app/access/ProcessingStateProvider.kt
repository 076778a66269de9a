/*
 * Builds, on each invoke, an Event.ProcessingStateChanged from the held state's source value.
 */
package app.access

import lorlavex.impl.Event

class ProcessingStateProvider(private val source: ActivitiesDetailViewModel.ProcessingState) :
    () -> Any {
    override fun invoke(): Any {
        return Event.ProcessingStateChanged(this@ProcessingStateProvider.source.source)
    }
}
