/*
 * Wraps one ConversationsClient and keeps a cache of ConversationWrap objects keyed by each
 * conversation's unique name. addConversation inserts or refreshes an entry under a mutex, then
 * reports the outcome through ConversationManager.emitEvent. createConversation builds a
 * conversation whose unique name encodes both addresses, joins it when needed and adds the remote
 * address as a participant. shutdown reverses the setup: it unregisters the push token, drops
 * conversation and client listeners, clears the cache and the stored access token, and finally
 * shuts the client down.
 */
package app.conversation

import app.crash.Logger
import app.twilio.describe
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import com.twilio.conversations.Attributes
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClient.FCMToken
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.User
import com.twilio.conversations.extensions.addParticipantByAddress
import com.twilio.conversations.extensions.build
import com.twilio.conversations.extensions.joinAndSync
import com.twilio.conversations.extensions.registerFCMToken
import com.twilio.util.ErrorInfo
import com.twilio.util.TwilioException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class ClientWrap(val client: ConversationsClient) {
    /**
     * Only addConversation takes this lock, so two of its calls for the same unique name cannot
     * both find no entry and each build a wrap.
     */
    private val mutex = Mutex()

    /**
     * Keyed by Conversation.uniqueName; LinkedHashMap iterates in the order names were first
     * inserted, and ConversationLoader also writes to it directly.
     */
    @JvmField
    val conversations: LinkedHashMap<String, ConversationWrap> = LinkedHashMap()
    /**
     * Epoch milliseconds, set when this wrap is constructed.
     */
    var lastSyncTime = System.currentTimeMillis()

    /**
     * Every callback only writes a debug log line, usually tagged with the client's identity, and
     * none of them touches the conversations map.
     */
    val listener = object : ConversationsClientListener {
        override fun onAddedToConversationNotification(s: String?) {
            Logger.debug("onAddedToConversationNotification")
        }

        override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus?) {
            Logger.debug("onClientSynchronization: client:[${client.myIdentity}] status:[$status]")
        }

        override fun onConnectionStateChange(state: ConversationsClient.ConnectionState?) {
            Logger.debug("onConnectionStateChange: client:[${client.myIdentity}] state:[$state]")
        }

        override fun onConversationAdded(conversation: Conversation?) {
            Logger.debug(
                "onConversationAdded: conversation:[${conversation?.uniqueName}] client:[${client.myIdentity}]"
            )
        }

        override fun onConversationDeleted(conversation: Conversation?) {
            Logger.debug(
                "onConversationDeleted: conversation:[${conversation?.uniqueName}] client:[${client.myIdentity}]"
            )
        }

        override fun onConversationSynchronizationChange(conversation: Conversation?) {
            val status = conversation?.synchronizationStatus
            Logger.debug(
                "onConversationSynchronizationChange: conversation:[${conversation?.uniqueName}] client:[${client.myIdentity}] status:[$status]"
            )
        }

        override fun onConversationUpdated(
            conversation: Conversation?,
            updateReason: Conversation.UpdateReason?
        ) {
            Logger.debug(
                "onConversationUpdated: conversation:[${conversation?.uniqueName}] client:[${client.myIdentity}] - Update:[$updateReason]"
            )
        }

        override fun onError(errorInfo: ErrorInfo?) {
            Logger.debug(
                "onError: message:[${errorInfo?.message}] client:[${client.myIdentity}]"
            )
        }

        // s is logged as the conversation and s1 as the body, while l is not used.
        override fun onNewMessageNotification(s: String?, s1: String?, l: Long) {
            Logger.debug(
                "onNewMessageNotification: conversation:[$s] body:[$s1]"
            )
        }

        override fun onNotificationFailed(errorInfo: ErrorInfo?) {
            Logger.debug("onNotificationFailed: message:[${errorInfo?.message}]")
        }

        override fun onNotificationSubscribed() {
            Logger.debug("onNotificationSubscribed")
        }

        override fun onRemovedFromConversationNotification(s: String?) {
            Logger.debug("onRemovedFromConversationNotification")
        }

        override fun onTokenAboutToExpire() {
            Logger.debug("onTokenAboutToExpire")
        }

        override fun onTokenExpired() {
            Logger.debug("onTokenExpired")
        }

        override fun onUserSubscribed(user: User?) {
            Logger.debug("onUserSubscribed: user:[${user?.identity}] client:[${client.myIdentity}]")
        }

        override fun onUserUnsubscribed(user: User?) {
            Logger.debug("onUserUnsubscribed: user:[${user?.identity}] client:[${client.myIdentity}]")
        }

        override fun onUserUpdated(user: User?, updateReason: User.UpdateReason?) {
            Logger.debug("onUserUpdated: user:[${user?.identity}] client:[${client.myIdentity}]")
        }
    }

    /**
     * The wrap is refreshed before it goes into the map, so this path never stores an unrefreshed
     * wrap, and a failed refresh leaves no entry.
     */
    suspend fun addConversation(conversation: Conversation) {
        mutex.withLock {
            try {
                val c =conversations[conversation.uniqueName]
                if (c == null) {
                    val wrap = ConversationWrap(client.myIdentity, conversation)
                    wrap.refresh()
                    conversations[conversation.uniqueName] = wrap
                } else {
                    c.refresh()
                }

                val status = conversation.status
                Logger.debug(
                    "updateConversation: user:[${client.myIdentity}] status:[$status]"
                )

                // Emitted with no payload, and only after the map has been updated.
                ConversationManager.emitEvent(6, null)
            } catch (e: TwilioException) {
                Logger.error("update conversation exception:${e.describe()}")
                ConversationManager.emitEvent(99, e)
            }
        }
    }

    /**
     * For example, localAddress "+100" and remoteAddress "+200" give the unique name
     * "o=+100&p=+200". If that name is already cached, the existing wrap is returned without any
     * server call.
     */
    suspend fun createConversation(
        localAddress: String,
        remoteAddress: String,
        friendlyName: String
    ): ConversationWrap {
        val conversationName = "o=${localAddress}&p=${remoteAddress}"

        val cw = conversations[conversationName]
        if (cw != null) return cw

        // The friendlyName argument is stored only in the attributes as contact_name, because the
        // conversation's own friendly name is set to remoteAddress.
        val attrs = Attributes(JSONObject().put("contact_name", friendlyName))

        val conversation = client
            .conversationBuilder()
            .withUniqueName(conversationName)
            .withFriendlyName(remoteAddress)
            .withAttributes(attrs)
            .build()

        // Joins only when the status is NOT_PARTICIPATING, so an existing membership is left as it
        // is.
        if (conversation.status == Conversation.ConversationStatus.NOT_PARTICIPATING) {
            conversation.joinAndSync()
        }

        val participantAttrs = Attributes(JSONObject().put("phone_number", remoteAddress))

        // The remote address joins as a participant with the client's identity as the proxy
        // address, and its phone_number attribute repeats that address.
        conversation.addParticipantByAddress(
            remoteAddress,
            client.myIdentity,
            participantAttrs
        )

        // Unlike addConversation, this path stores the wrap without calling refresh.
        val wrap = ConversationWrap(client.myIdentity, conversation)
        conversations[conversation.uniqueName] = wrap

        return wrap
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether registration succeeded.
     */
    suspend fun registerFCMToken(token: String) {
        try {
            client.registerFCMToken(FCMToken(token))
        } catch (e: TwilioException) {
            Logger.error("register FCM token exception: ${e.describe()}")
        }
    }

    /**
     * The token is unregistered while the client is still running, and it is skipped when no token
     * is stored. Conversation listeners are removed before the map is cleared, because clearing
     * loses the references to the conversations.
     */
    fun shutdown() {
        MyFirebaseMessagingService.token?.also {
            client.unregisterFCMToken(FCMToken(it), SuccessLoggingListener())
        }
        conversations.forEach { it.value.conversation.removeAllListeners() }
        conversations.clear()
        ConversationManager.accessTokens.remove(client.myIdentity)
        client.removeAllListeners()
        client.shutdown()
    }
}
