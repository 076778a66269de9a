/*
 * Builds, each time it is invoked, an Event.ConversationStateChanged from the held source's
 * current state.
 */
package app.access

import lorlavex.impl.Event

class ConversationStateProvider(private val source: ActivitiesDetailViewModel.ConversationState) :
    () -> Any {
    override fun invoke(): Any {
        return Event.ConversationStateChanged(this@ConversationStateProvider.source.state)
    }
}
