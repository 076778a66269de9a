/*
 * Builds an Event.ConversationChanged from a successful result's value; the casts throw unless the
 * result is Result.Success holding a Conversation.
 */
package app.access

import lorlavex.impl.Event
import lorlavex.impl.Result
import zendesk.conversationkit.android.model.Conversation

class ConversationStateSupplier(private val source: ActivitiesDetailViewModel.ResultHolder) :
    () -> Any {
    override fun invoke(): Any {
        return Event.ConversationChanged(
            ((this@ConversationStateSupplier.source.source as Result.Success<*>).value as Conversation)
        )
    }
}
