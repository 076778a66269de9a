/*
 * Adds paging toward older messages to the conversation view model. Archived conversations
 * (conversationSid set) page with loadMoreArchived and the last evaluated key. Live ones fetch
 * messages before lastMessageIndex and prepend them to messageList. sendingData is set to true
 * when a page is empty, short or has no further key.
 */
package app.conversation.nav

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.conversation.ConversationManager

suspend inline fun ConversationViewModel.loadMoreMessages() {
    if (conversationSid != null) {
        // With no data yet, the first archived page is requested with a null key.
        if (messagesData.value == null) {
            loadMoreArchived(null)
            return
        }
        val lastKey = lastEvaluatedKey
        if (lastKey != null) {
            loadMoreArchived(lastKey)
        } else {
            sendingData.value = true
        }
        return
    }

    val ownPhoneNumber = ownPhoneNumber
    val conversationUniqueName = conversationUniqueName
    val lastMessageIndex = lastMessageIndex
    // With no known oldest index, nothing has been paged yet, so the latest messages are loaded in
    // a new coroutine instead.
    if (lastMessageIndex == null) {
        viewModelScope.launch {
            loadLastMessages()
        }
        return
    }

    if (ownPhoneNumber == null || conversationUniqueName == null) return

    val messagesBefore = ConversationManager.getMessagesBefore(
        ownPhoneNumber, conversationUniqueName, lastMessageIndex
    )
    if (messagesBefore == null) return
    if (messagesBefore.isEmpty()) {
        sendingData.value = true
        return
    }
    // A page of ten or more is prepended without the overlap check and leaves sendingData
    // unchanged.
    if (messagesBefore.size >= 10) {
        messageList.addAll(0, messagesBefore)
        this.lastMessageIndex = messagesBefore.first().index
        messagesData.value = buildTransformationMessages()
        return
    }
    // A short page is prepended only if its newest index differs from the list's oldest; for
    // example, page 3..5 against a list starting at 5 is skipped.
    if (messagesBefore.last().index != messageList.firstOrNull()?.index) {
        messageList.addAll(0, messagesBefore)
        this.lastMessageIndex = messagesBefore.first().index
        messagesData.value = buildTransformationMessages()
    }
    sendingData.value = true
}
