/*
 * Marks all messages of a conversation read through ConversationManager. A TwilioException is
 * logged instead of thrown, and other exceptions still propagate.
 */
package app.conversation.nav

import com.twilio.util.TwilioException
import app.crash.Logger
import app.twilio.describe
import app.conversation.ConversationManager

suspend inline fun ConversationViewModel.setAllMessagesRead(
        ownPhoneNumber: String,
        conversationUniqueName: String
) {
    try {
        ConversationManager.setAllMessagesRead(ownPhoneNumber, conversationUniqueName)
    } catch (e: TwilioException) {
        val message = "set all messages read exception:" + e.describe()
        Logger.e(message)
    }
}
