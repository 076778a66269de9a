/*
 * Holds the display fields of one conversation; conversationId is the only field with a default,
 * null.
 */
package chat

data class ConversationItem(
    val conversationId: String? = null,
    val clientIdentity: String,
    val uniqueName: String?,
    val formattedFriendlyName: String?,
    val hasUnreadMessages: Boolean,
    val latestMessageBody: String?,
    val showTime: String?

)
