/*
 * Registers a state-change event provider and a ConversationStateFactory mapper over the source's
 * conversation with an EventBuilder.
 */
package app.access

class ConversationEventsMapper2(private val source: ActivitiesDetailViewModel.ConversationState) :
    (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.addEvent(ConversationStateProvider(source))
        builder.addMapper(source.conversation, ConversationStateFactory)
    }
}
