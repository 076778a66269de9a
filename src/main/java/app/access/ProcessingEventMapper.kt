/*
 * Registers only a ProcessingStateProvider for the held processing state, with no mapper added.
 */
package app.access

class ProcessingEventMapper(private val source: ActivitiesDetailViewModel.ProcessingState) :
    (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.addEvent(ProcessingStateProvider(source))
    }
}
