/*
 * Appends an incoming message to the open conversation under the scope lock and republishes the
 * transformed list. Messages for other conversations are ignored.
 */
package app.conversation.nav

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.MessageModel
import kotlinx.coroutines.launch

suspend inline fun ConversationViewModel.receiveMessage(messageModel: MessageModel) {
    // The finally block releases the lock on every exit, including the early return.
    scope.lock(null)
    try {
        if (messageModel.ownerConversationUniqueName != conversationUniqueName) return
        val ownPhoneNumber = ownPhoneNumber
        val conversationUniqueName = conversationUniqueName
        if (ownPhoneNumber != null && conversationUniqueName != null) {
            // Marking messages read runs in its own coroutine, so the append does not wait for it.
            viewModelScope.launch {
                setAllMessagesRead(ownPhoneNumber, conversationUniqueName)
            }
        }
        messageList.add(messageList.lastIndex + 1, messageModel)
        messagesData.value = buildTransformationMessages()
    } finally {
        scope.unlock(null)
    }
}
