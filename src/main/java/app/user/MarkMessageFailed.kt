/*
 * Applied to each message in a list, it replaces only the message whose a field equals that of the
 * send action's message with a failed copy. It leaves every other message unchanged.
 */
package app.user

import app.access.ConversationActions
import retrofit2.HttpException
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageStatus

internal class MarkMessageFailed(private val sendAction: ConversationActions.SendMessageAction, private val error: Throwable) : (Message) -> Message {
    override fun invoke(message: Message): Message = when (message.a) {
        sendAction.message.a -> when (error) {
            is HttpException -> when (error.code()) {
                // Only HTTP 413 maps to CONTENT_TOO_LARGE. Any other status code, or any non-HTTP
                // error, gives GENERAL.
                413 -> MessageStatus.Failed(MessageStatus.a_2.CONTENT_TOO_LARGE)
                else -> MessageStatus.Failed(MessageStatus.a_2.GENERAL)
            }
            else -> MessageStatus.Failed(MessageStatus.a_2.GENERAL)
        }.run {
            // The chosen failed status goes in as the third argument of Message.a.
            Message.a(message, null, this, null, null, null, null, 2043)
        }
        else -> message
    }
}
