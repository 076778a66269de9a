/*
 * Looks up the conversations for one phone number and publishes them to the view model as display
 * rows. A null number leaves the LiveData untouched, while a null lookup result sets it to null.
 * Each row takes its snippet from the last message, or from an attachment label when media is
 * attached. Its time comes from that message, or else from the conversation's update date.
 */
package app.sms.phonenumber

import app.clicklisteners.getString
import app.conversation.ConversationManager
import chat.ConversationItem
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.android.R

internal suspend fun loadConversations(phoneNumber: String?, viewModel: PhoneNumberViewModel) {
    if (phoneNumber == null) return
    val conversationsLiveData = viewModel.mutableConversations

    val conversationItems = ConversationManager.getConversationsForPhoneNumber(phoneNumber)

    if (conversationItems == null) {
        conversationsLiveData.value = null
        return
    }

    conversationsLiveData.value = conversationItems
        .map { conversationItem ->
            val conversationSid = conversationItem.conversationSid
            val friendlyName = conversationItem.conversation.uniqueName
            val titleText = conversationItem.formattedFriendlyName()
            val isRead = conversationItem.hasUnreadMessages

            val lastMessage = conversationItem.lastMessage
            // The == true check treats a null message or a null media list as no attachment, so
            // the body is used, and that body may itself be null.
            val snippetText = if (lastMessage?.attachedMedia?.isNotEmpty() == true) {
                getString(R.string.sms_inbox_attachment)
            } else {
                lastMessage?.body
            }
            val date = lastMessage?.dateUpdatedAsDate ?: conversationItem.conversation.dateUpdatedAsDate
            val timeText = TimeFormatUtil.formatRelativeTime(date, false)

            ConversationItem(
                null,
                clientIdentity = phoneNumber,
                uniqueName = friendlyName,
                formattedFriendlyName = titleText,
                hasUnreadMessages = isRead,
                latestMessageBody = snippetText,
                showTime = timeText
            )
        }
}
