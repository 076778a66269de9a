/*
 * Loads the first page of a conversation into the view model. When conversationSid is set, it goes
 * through the archive path. Otherwise it asks ConversationManager using the own number and unique
 * name, replaces messageList and publishes the rebuilt items.
 */
package app.conversation.nav

import app.conversation.ConversationManager

class LoadLastMessagesCoroutine(
    private val viewModel: ConversationViewModel
) {
    suspend fun run() {
        if (viewModel.conversationSid != null) {
            viewModel.loadMoreArchived(null)
            return
        }

        val loginPhone = viewModel.ownPhoneNumber
        val conversationUniqueName = viewModel.conversationUniqueName

        if (loginPhone == null || conversationUniqueName == null) {
            return
        }

        val messages = ConversationManager.getLastMessages(
            loginPhone,
            conversationUniqueName
        )

        // A null result leaves the current list and displayed items untouched.
        if (messages != null) {
            viewModel.messageList.clear()
            viewModel.messageList.addAll(messages)

            if (messages.isNotEmpty()) {
                viewModel.lastMessageIndex = messages[0].index
            }

            viewModel.messagesData.value =
                viewModel.buildTransformationMessages()
        }
    }
}
