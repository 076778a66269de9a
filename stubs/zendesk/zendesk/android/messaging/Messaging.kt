/*
 * Stands in for zendesk.android.messaging (Messaging, MessagingDelegate, UrlSource) of the Zendesk
 * SDK for Android: the members the app calls, and a conversation kept in memory.
 */
package zendesk.android.messaging

import android.content.Context

enum class UrlSource { TEXT, IMAGE, FILE, CAROUSEL_ITEM, BUTTON }

abstract class MessagingDelegate {
    /** false: the app opens the link itself; true: the SDK opens it. */
    open fun shouldHandleUrl(url: String, urlSource: UrlSource): Boolean = true
}

/** One messaging conversation with the support bot. */
class Conversation(val id: String, val userId: String) {
    data class Message(val author: String, val text: String)

    val messages = mutableListOf<Message>()
    var timesShown = 0

    /** A tap on a link in the conversation: the delegate decides who opens it. */
    fun openLink(url: String, source: UrlSource = UrlSource.TEXT): Boolean =
        Messaging.delegate.shouldHandleUrl(url, source)
}

interface Messaging {
    fun showMessaging(context: Context)

    companion object {
        var delegate: MessagingDelegate = object : MessagingDelegate() {}
            private set

        fun setDelegate(messagingDelegate: MessagingDelegate?) {
            delegate = messagingDelegate ?: object : MessagingDelegate() {}
        }
    }
}
