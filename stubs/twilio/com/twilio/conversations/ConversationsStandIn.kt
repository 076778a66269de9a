/*
 * Stand-in for Twilio Conversations (com.twilio:conversations-android, not served by any registry we reach):
 * the members the app calls, working in memory. One shared store holds the conversations, their participants
 * and messages; each ConversationsClient sees the conversations its identity takes part in. The identity comes
 * from the access token the backend stand-in gives for a phone number (phone_number/refresh_token: a JWT whose
 * "sub" is "<user id>|<phone number>"), so a client's identity is its phone number. Sent messages go to the
 * conversation's listeners and the clients' listeners at once, on the calling thread. There is no carrier:
 * an incoming SMS is added by a test (or a start command) with [ConversationsStandIn.receiveSms].
 */
package com.twilio.conversations

import android.util.Base64
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import org.json.JSONObject
import java.io.File
import java.util.Date

object ConversationsStandIn {
    internal val conversations = LinkedHashMap<String, Conversation>()
    internal val clients = ArrayList<ConversationsClient>()
    internal val mediaFiles = HashMap<String, File>()
    private var nextSid = 1

    internal fun sid(prefix: String) = synchronized(this) { prefix + "%032x".format(nextSid++) }

    /** The identity an access token names: the part of its "sub" after the last '|'. */
    internal fun identityOf(token: String): String {
        val parts = token.split('.')
        val sub = try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).optString("sub")
        } catch (e: Exception) {
            null
        }
        if (sub.isNullOrEmpty()) throw TwilioException(ErrorInfo(ErrorReason.TokenInvalid, 401, 20101))
        return sub.substringAfterLast('|')
    }

    internal fun find(sidOrUniqueName: String): Conversation =
        conversations[sidOrUniqueName] ?: conversations.values.firstOrNull { it.uniqueName == sidOrUniqueName }
        ?: throw TwilioException(ErrorInfo(ErrorReason.ConversationNotFound, 404, 50350))

    internal fun create(uniqueName: String?, friendlyName: String?, attributes: Attributes): Conversation {
        if (uniqueName != null && conversations.values.any { it.uniqueName == uniqueName }) {
            throw TwilioException(ErrorInfo(ErrorReason.Unknown, 409, 50353, "Conversation with provided unique name already exists"))
        }
        val c = Conversation(sid("CH"), uniqueName ?: "", friendlyName ?: "", attributes)
        conversations[c.sid] = c
        return c
    }

    /** Adds [message] to its conversation and tells the conversation's and the participants' listeners. */
    internal fun deliver(message: Message) {
        val c = message.conversation
        c.messages += message
        c.dateUpdatedAsDate = message.dateCreatedAsDate
        c.listeners.toList().forEach { it.onMessageAdded(message) }
        clientsOf(c).forEach { client ->
            client.listeners.toList().forEach {
                it.onMessageAdded(message)
                it.onConversationUpdated(c, Conversation.UpdateReason.LAST_MESSAGE)
            }
        }
    }

    internal fun clientsOf(c: Conversation) = clients.filter { it.myIdentity in c.identities }

    /**
     * Test hook: an SMS from [from] to the number [to]. It lands in the conversation that already joins the two
     * (uniquely named "o=<to>&p=<from>" as the app names them), or in a new one that the number's clients learn
     * of through onConversationAdded. Returns the message.
     */
    @JvmStatic
    fun receiveSms(to: String, from: String, body: String?, mediaFile: File? = null, contentType: String? = null): Message {
        val c = conversations.values.firstOrNull { to in it.identities && it.addresses[from] == to }
            ?: create("o=$to&p=$from", from, Attributes(JSONObject())).also { added ->
                added.identities += to
                added.addresses[from] = to
                clients.filter { it.myIdentity == to }.forEach { client ->
                    client.listeners.toList().forEach { it.onConversationAdded(added) }
                }
            }
        val media = if (mediaFile != null) {
            val m = Media(sid("ME"), mediaFile.name, contentType ?: "image/jpeg", mediaFile.length())
            mediaFiles[m.sid] = mediaFile
            listOf(m)
        } else emptyList()
        val message = Message(sid("IM"), c.messages.size.toLong(), from, body, Date(), media, c, Attributes(JSONObject()))
        deliver(message)
        return message
    }

    /** Test hook: forgets every conversation and client. */
    @JvmStatic
    fun reset() {
        conversations.clear()
        clients.clear()
        mediaFiles.clear()
    }
}

class Attributes(val jsonObject: JSONObject?) {
    override fun toString() = jsonObject?.toString() ?: "null"
}

class User internal constructor(val identity: String) {
    enum class UpdateReason { FRIENDLY_NAME, ATTRIBUTES, REACHABILITY_ONLINE, REACHABILITY_NOTIFIABLE }
}

class Media internal constructor(val sid: String, val filename: String?, val contentType: String, val size: Long)
