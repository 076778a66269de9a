/*
 * Registers with an EventBuilder an event action for the selected source and a
 * ConversationToStateMapper over its conversation.
 */
package app.access

class ConversationEventsMapper(private val source: ActivitiesDetailViewModel.ConversationSelected) :
    (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.addEvent(ConversationEventAction(source))
        builder.addMapper(source.conversation, ConversationToStateMapper)
    }
}
