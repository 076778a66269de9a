/* Stand-in for Twilio Conversations' conversation (see ConversationsStandIn.kt). */
package com.twilio.conversations

import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.Date

class Conversation internal constructor(
    val sid: String,
    val uniqueName: String,
    val friendlyName: String,
    val attributes: Attributes,
) {
    enum class UpdateReason { STATUS, LAST_MESSAGE, UNIQUE_NAME, FRIENDLY_NAME, ATTRIBUTES, LAST_READ_MESSAGE_INDEX, NOTIFICATION_LEVEL, STATE }
    enum class ConversationStatus { JOINED, NOT_PARTICIPATING }
    enum class SynchronizationStatus { NONE, IDENTIFIER, METADATA, ALL, FAILED }
    enum class State { ACTIVE, INACTIVE, CLOSED }

    /** Chat participants (client identities). */
    internal val identities = LinkedHashSet<String>()
    /** SMS participants: address -> proxy address. */
    internal val addresses = LinkedHashMap<String, String>()
    internal val messages = ArrayList<Message>()
    internal val listeners = ArrayList<ConversationListener>()
    /** Last read message index per identity. */
    internal val lastRead = HashMap<String, Long>()

    val dateCreatedAsDate: Date = Date()
    var dateUpdatedAsDate: Date = dateCreatedAsDate
        internal set
    val state = State.ACTIVE
    val synchronizationStatus = SynchronizationStatus.ALL
    /**
     * Counts as JOINED when any registered client's identity is a participant, not only the client
     * that fetched it; in Twilio's SDK the status is that of the client's own user.
     */
    val status: ConversationStatus
        get() = if (ConversationsStandIn.clients.any { it.myIdentity in identities }) ConversationStatus.JOINED
        else ConversationStatus.NOT_PARTICIPATING
    val lastMessageIndex: Long?
        get() = messages.lastOrNull()?.messageIndex

    /** The read horizon of the first live client in this conversation. */
    val lastReadMessageIndex: Long?
        get() = ConversationsStandIn.clientsOf(this).firstNotNullOfOrNull { lastRead[it.myIdentity] }

    fun addListener(listener: ConversationListener) {
        listeners += listener
    }

    fun removeListener(listener: ConversationListener) {
        listeners -= listener
    }

    fun removeAllListeners() = listeners.clear()

    fun join(listener: StatusListener) {
        // Adds the first registered client that is not yet a participant, whichever client calls;
        // Twilio's SDK joins the calling client's own user.
        ConversationsStandIn.clients.firstOrNull { it.myIdentity !in identities }?.let { identities += it.myIdentity }
        listener.onSuccess()
    }

    fun addParticipantByAddress(address: String, proxyAddress: String, attributes: Attributes?, listener: StatusListener) {
        if (addresses.containsKey(address)) {
            listener.onError(ErrorInfo(ErrorReason.Unknown, 409, 50416, "Participant already exists"))
            return
        }
        // The attributes argument is dropped here; Twilio's SDK stores them on the new
        // participant.
        addresses[address] = proxyAddress
        listener.onSuccess()
    }

    fun getLastMessages(count: Int, listener: CallbackListener<List<Message>>) {
        listener.onSuccess(messages.takeLast(count))
    }

    fun getMessagesBefore(index: Long, count: Int, listener: CallbackListener<List<Message>>) {
        listener.onSuccess(messages.filter { it.messageIndex <= index }.takeLast(count))
    }

    fun getUnreadMessagesCount(listener: CallbackListener<Long?>) {
        val read = lastReadMessageIndex
        listener.onSuccess(if (read == null) null else messages.count { it.messageIndex > read }.toLong())
    }

    fun setAllMessagesRead(listener: CallbackListener<Long>) {
        val last = lastMessageIndex ?: -1L
        // Moves the read horizon of every registered client in the conversation, where Twilio's
        // SDK moves only the calling user's.
        ConversationsStandIn.clientsOf(this).forEach { lastRead[it.myIdentity] = last }
        ConversationsStandIn.clientsOf(this).forEach { client ->
            client.listeners.toList().forEach { it.onConversationUpdated(this, UpdateReason.LAST_READ_MESSAGE_INDEX) }
        }
        listener.onSuccess(0L)
    }

    fun prepareMessage() = MessageBuilder(this)

    class MessageBuilder internal constructor(private val conversation: Conversation) {
        private var body: String? = null
        private var attributes = Attributes(JSONObject())
        private val media = ArrayList<Media>()

        fun setBody(body: String?) = apply { this.body = body }
        fun setAttributes(attributes: Attributes) = apply { this.attributes = attributes }

        /** Keeps the media's bytes in a file under the temp folder, where its content URL points. */
        fun addMedia(inputStream: InputStream, contentType: String, filename: String?) = apply {
            val file = File.createTempFile("twilio-media", null)
            inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            val m = Media(ConversationsStandIn.sid("ME"), filename, contentType, file.length())
            ConversationsStandIn.mediaFiles[m.sid] = file
            media += m
        }

        /** Sends as the first live client of the conversation; the message reaches every listener before this returns. */
        fun buildAndSend(listener: CallbackListener<Message>) {
            val author = ConversationsStandIn.clientsOf(conversation).firstOrNull()?.myIdentity
            if (author == null) {
                listener.onError(ErrorInfo(ErrorReason.Unknown, 403, 50400, "User not participant of conversation"))
                return
            }
            val message = Message(
                ConversationsStandIn.sid("IM"), conversation.messages.size.toLong(), author, body, Date(),
                media.toList(), conversation, attributes
            )
            conversation.lastRead[author] = message.messageIndex
            ConversationsStandIn.deliver(message)
            listener.onSuccess(message)
        }
    }
}

class Message internal constructor(
    val sid: String,
    val messageIndex: Long,
    val author: String,
    val body: String?,
    val dateCreatedAsDate: Date,
    val attachedMedia: List<Media>,
    val conversation: Conversation,
    val attributes: Attributes,
) {
    enum class UpdateReason { BODY, ATTRIBUTES, DELIVERY_RECEIPT, SUBJECT }

    val dateUpdatedAsDate: Date get() = dateCreatedAsDate
    val conversationSid: String get() = conversation.sid
    val participantSid: String get() = author

    fun getTemporaryContentUrlsForMedia(media: List<Media>, listener: CallbackListener<Map<String, String>>) {
        // Hands out file URIs of the locally kept files; Twilio's SDK returns temporary HTTPS
        // links from its media service.
        val urls = media.mapNotNull { m -> ConversationsStandIn.mediaFiles[m.sid]?.let { m.sid to android.net.Uri.fromFile(it).toString() } }
        if (urls.isEmpty() && media.isNotEmpty()) {
            listener.onError(ErrorInfo(ErrorReason.MediaNotFound, 404, 50510))
        } else {
            listener.onSuccess(urls.toMap())
        }
    }
}

