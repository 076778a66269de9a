package app.user

import app.access.ConversationActions
import zendesk.conversationkit.android.internal.user.UserActionProcessor
import zendesk.conversationkit.android.model.Message
import java.net.UnknownHostException

/**
 * Returns the message produced by D.
 */
internal suspend fun UserActionProcessor.processSendMessage(sendAction: ConversationActions.SendMessageAction): Message {
    // Collect the network state, then send.
    try {
        m.collectNetworkState()
        return D(sendAction)
    } catch (ex: UnknownHostException) {
        // Collect the network state again and retry once.
        m.collectNetworkState()
        // Only UnknownHostException gets this one retry; a second failure, or any other exception,
        // reaches the caller.
        return D(sendAction)
    }
}
