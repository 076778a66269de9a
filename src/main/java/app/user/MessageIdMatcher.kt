/*
 * A predicate that is true when a message's j field equals that of the send action's message.
 */
package app.user

import app.access.ConversationActions
import zendesk.conversationkit.android.model.Message

class MessageIdMatcher(private val sendAction: ConversationActions.SendMessageAction) : (Message) -> Boolean {
    override fun invoke(message: Message) = message.j == sendAction.message.j
}
