package app.conversation

import android.net.Uri
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.domain.model.ConversationModel
import com.brirevio.nomad.mobile.android.domain.model.MessageModel
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.Message
import com.twilio.conversations.extensions.buildAndSend
import com.twilio.conversations.extensions.getLastMessages
import com.twilio.conversations.extensions.getUnreadMessagesCount
import com.twilio.conversations.extensions.setAllMessagesRead
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One conversation of a number's client (ClientWrap keeps them by unique name): the conversation, its
 * model for the lists, its last message and whether it has unread messages. A message added to it is
 * passed on as EVENT_MESSAGE_ADDED with the Message attached.
 */
class ConversationWrap(val identity: String, @JvmField val conversation: Conversation) {
    val conversationSid: String get() = conversation.sid

    var info: ConversationModel = conversation.toModel()
    @JvmField
    var lastMessage: Message? = null
    var hasUnreadMessages: Boolean = false

    private val listener = object : ConversationListener {
        override fun onMessageAdded(message: Message) {
            lastMessage = message
            ConversationManager.emitEvent(ConversationManager.EVENT_MESSAGE_ADDED, message)
        }
    }

    init {
        conversation.addListener(listener)
    }

    /** Reads the last message and the unread count again. */
    suspend fun refresh() {
        lastMessage = conversation.getLastMessages(1).lastOrNull()
        // No read horizon yet: every message counts as unread.
        val unread = conversation.getUnreadMessagesCount() ?: conversation.lastMessageIndex?.let { it + 1 } ?: 0L
        hasUnreadMessages = unread > 0
        info = conversation.toModel()
    }

    suspend fun formattedFriendlyName(): String? = info.formattedFriendlyName()

    suspend fun setAllMessagesRead() {
        conversation.setAllMessagesRead()
        hasUnreadMessages = false
    }

    /** Sends the text and the picture at [media] (if any) as one message. */
    suspend fun sendMessage(message: String?, media: Uri?) {
        val builder = conversation.prepareMessage().setBody(message)
        if (media != null) {
            val resolver = AppContextHolder.context.contentResolver
            resolver.openInputStream(media)?.let {
                builder.addMedia(it, resolver.getType(media) ?: "image/jpeg", media.lastPathSegment)
            }
        }
        builder.buildAndSend()
    }

    fun shutdown() {
        conversation.removeListener(listener)
    }
}

fun Conversation.toModel(): ConversationModel = ConversationModel(
    creationTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(dateCreatedAsDate),
    friendlyName = friendlyName,
    uniqueName = uniqueName,
    conversationId = sid,
)

fun Message.toModel(): MessageModel = MessageModel(
    author = author,
    body = body,
    media = attachedMedia.firstOrNull(),
    creationTime = dateCreatedAsDate.time,
    updatedTime = dateUpdatedAsDate.time,
    index = messageIndex,
    messageId = sid,
    id = sid,
    ownerConversationUniqueName = conversation.uniqueName,
    rawMessage = this,
)
