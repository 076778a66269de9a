package app.conversation.nav

import android.net.Uri
import app.conversation.ConversationManager

suspend inline fun ConversationViewModel.sendMessage(
    token: String, uri: Uri?, body: String, id: String?
) {
    // isCreating takes whatever sendMessage returns; exceptions propagate to the caller.
    isCreating.value = ConversationManager.sendMessage(token, uri, body, id)
}
