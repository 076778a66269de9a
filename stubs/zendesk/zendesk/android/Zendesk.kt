/*
 * Stands in for the Zendesk SDK for Android (zendesk.android: Zendesk, Messaging), which no public
 * registry serves: only the members the app calls. Initialising and signing a user in succeed at
 * once; showMessaging opens (or reopens) the signed-in user's bot conversation, kept in memory.
 */
package zendesk.android

import android.content.Context
import zendesk.android.messaging.Conversation
import zendesk.android.messaging.Messaging

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<T> {
    fun onFailure(error: T)
}

/** The user the conversation belongs to; the stand-in takes the JWT's text as its id. */
data class ZendeskUser(val id: String, val externalId: String?)

class Zendesk private constructor(val channelKey: String) {

    /** Every conversation opened since start, oldest first. */
    val conversations = mutableListOf<Conversation>()

    var user: ZendeskUser? = null
        private set

    val messaging: Messaging = object : Messaging {
        override fun showMessaging(context: Context) {
            val u = user
            // Without a signed-in user the conversation is anonymous.
            val userId = u?.id ?: "anonymous"
            val conversation = conversations.lastOrNull { it.userId == userId }
                ?: Conversation("conversation-${conversations.size + 1}", userId).also { conversations.add(it) }
            conversation.timesShown++
            conversation.messages.add(Conversation.Message("bot", "Hi! How can I help you?"))
        }
    }

    fun loginUser(jwt: String, successCallback: SuccessCallback<ZendeskUser>, failureCallback: FailureCallback<Throwable>) {
        if (jwt.isBlank()) {
            failureCallback.onFailure(IllegalArgumentException("empty JWT"))
            return
        }
        val u = ZendeskUser(jwt, jwt)
        user = u
        successCallback.onSuccess(u)
    }

    fun logoutUser(successCallback: SuccessCallback<Unit>, failureCallback: FailureCallback<Throwable>) {
        user = null
        successCallback.onSuccess(Unit)
    }

    companion object {
        private var current: Zendesk? = null

        val instance: Zendesk
            get() = current ?: throw IllegalStateException("Zendesk is not initialized")

        val isInitialized: Boolean get() = current != null

        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
        ) {
            if (channelKey.isBlank()) {
                failureCallback.onFailure(IllegalArgumentException("empty channel key"))
                return
            }
            val z = current?.takeIf { it.channelKey == channelKey } ?: Zendesk(channelKey).also { current = it }
            successCallback.onSuccess(z)
        }

        /** Drops the instance and its conversations (a fresh start). */
        fun invalidate() {
            current = null
        }
    }
}
