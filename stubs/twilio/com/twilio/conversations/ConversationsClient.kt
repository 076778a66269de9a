/* Stand-in for Twilio Conversations' client (see ConversationsStandIn.kt). */
package com.twilio.conversations

import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason

class ConversationsClient internal constructor(token: String) {
    enum class ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DENIED, FATAL_ERROR }
    enum class SynchronizationStatus { STARTED, CONVERSATIONS_COMPLETED, COMPLETED, FAILED }

    class FCMToken(val token: String)

    class Properties private constructor(val region: String) {
        class Builder {
            private var region = "us1"
            fun setRegion(region: String) = apply { this.region = region }
            fun createProperties() = Properties(region)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    val myIdentity: String = ConversationsStandIn.identityOf(token)
    var connectionState = ConnectionState.CONNECTED
        private set
    val synchronizationStatus = SynchronizationStatus.COMPLETED
    internal val listeners = ArrayList<ConversationsClientListener>()
    internal var fcmToken: String? = null

    /** The conversations this identity takes part in. */
    val myConversations: List<Conversation>
        get() = ConversationsStandIn.conversations.values.filter { myIdentity in it.identities }

    fun addListener(listener: ConversationsClientListener) {
        listeners += listener
    }

    fun removeListener(listener: ConversationsClientListener) {
        listeners -= listener
    }

    fun removeAllListeners() = listeners.clear()

    fun updateToken(token: String, listener: StatusListener) {
        try {
            if (ConversationsStandIn.identityOf(token) != myIdentity) {
                listener.onError(ErrorInfo(ErrorReason.TokenInvalid, 401, 20101, "Token is for another identity"))
                return
            }
        } catch (e: com.twilio.util.TwilioException) {
            listener.onError(e.errorInfo)
            return
        }
        // Only checks that the new token names the same identity and keeps nothing; Twilio's SDK
        // hands the new token to its connection.
        listener.onSuccess()
    }

    fun registerFCMToken(token: FCMToken, listener: StatusListener) {
        // Only remembers the token, and no push is ever sent; Twilio's SDK registers it with its
        // push service.
        fcmToken = token.token
        listener.onSuccess()
    }

    fun unregisterFCMToken(token: FCMToken, listener: StatusListener) {
        if (fcmToken == token.token) fcmToken = null
        listener.onSuccess()
    }

    fun getConversation(sidOrUniqueName: String, listener: CallbackListener<Conversation>) {
        try {
            listener.onSuccess(ConversationsStandIn.find(sidOrUniqueName))
        } catch (e: com.twilio.util.TwilioException) {
            listener.onError(e.errorInfo)
        }
    }

    fun conversationBuilder() = ConversationBuilder(this)

    fun shutdown() {
        connectionState = ConnectionState.DISCONNECTED
        listeners.clear()
        ConversationsStandIn.clients -= this
    }

    class ConversationBuilder internal constructor(private val client: ConversationsClient) {
        private var uniqueName: String? = null
        private var friendlyName: String? = null
        private var attributes = Attributes(null)

        fun withUniqueName(uniqueName: String) = apply { this.uniqueName = uniqueName }
        fun withFriendlyName(friendlyName: String) = apply { this.friendlyName = friendlyName }
        fun withAttributes(attributes: Attributes) = apply { this.attributes = attributes }

        /** Creates the conversation; the creating identity joins it. */
        fun build(listener: CallbackListener<Conversation>) {
            try {
                val c = ConversationsStandIn.create(uniqueName, friendlyName, attributes)
                c.identities += client.myIdentity
                client.listeners.toList().forEach { it.onConversationAdded(c) }
                listener.onSuccess(c)
            } catch (e: com.twilio.util.TwilioException) {
                listener.onError(e.errorInfo)
            }
        }
    }
}
