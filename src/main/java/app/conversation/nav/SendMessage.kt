package app.conversation.nav

import android.net.Uri
import app.conversation.ConversationManager

suspend inline fun ConversationViewModel.sendMessage(
    message: String?, uri: Uri?, phoneNumber: String, conversationUniqueName: String
) {
    // creatingData takes whatever sendMessage returns; exceptions propagate to the caller.
    creatingData.value = ConversationManager.sendMessage(message, uri, phoneNumber, conversationUniqueName)
}
