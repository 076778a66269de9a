/*
 * Receives conversation-client events for one ClientWrap and acts on only three of them; every
 * other callback is empty. Read-position and last-message updates are throttled through the
 * wrapper's shared lastSyncTime and passed to ConversationUpdateCoroutine on ConversationManager's
 * scope. A warning that the token is about to expire starts TokenRefreshCoroutine. An expired
 * token shuts down this identity's entry in ConversationManager.conversations and removes it.
 */
package app.conversation

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.User
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.launch

class ClientListener(private val client: ClientWrap) : ConversationsClientListener {
    override fun onConversationAdded(conversation: Conversation) {
    }

    override fun onConversationUpdated(
        conversation: Conversation,
        reason: Conversation.UpdateReason
    ) {
        // Other update reasons are ignored, so only changes to the last-read index or the newest
        // message cause the conversation to be re-added.
        if (reason == Conversation.UpdateReason.LAST_READ_MESSAGE_INDEX ||
            reason == Conversation.UpdateReason.LAST_MESSAGE
        ) {
            // update latest sync time, at most once per second
            val currentTime = System.currentTimeMillis()
            // Updates that arrive within 1000 ms of the last accepted one are dropped, not queued:
            // with lastSyncTime at 5000, events at 5800 or 6000 are skipped and one at 6001 is
            // accepted.
            if(currentTime - client.lastSyncTime > 1000L){
                // The time is recorded before the launch, even when coroutineScope is null and
                // nothing runs.
                client.lastSyncTime = currentTime
                ConversationManager.coroutineScope?.launch {
                    ConversationUpdateCoroutine(client, conversation)()
                }
            }

        }
    }

    override fun onConversationDeleted(conversation: Conversation) {

    }

    override fun onConversationSynchronizationChange(conversation: Conversation) {
    }

    override fun onError(errorInfo: ErrorInfo) {

    }

    override fun onNewMessageNotification(
        conversationSid: String,
        messageSid: String,
        messageIndex: Long
    ) {
    }

    override fun onNotificationFailed(errorInfo: ErrorInfo) {
    }

    override fun onNotificationSubscribed() {
    }

    override fun onAddedToConversationNotification(conversationSid: String) {
    }

    override fun onRemovedFromConversationNotification(conversationSid: String) {
    }

    override fun onTokenAboutToExpire() {
        ConversationManager.coroutineScope?.launch {
            TokenRefreshCoroutine(client)()
        }
    }

    override fun onTokenExpired() {
        val myIdentity = client.client.myIdentity
        // Shutdown needs the entry, so it runs before the removal; if there is no entry for this
        // identity, get yields null and shutdown is skipped.
        ConversationManager.conversations.get(myIdentity)?.shutdown()
        ConversationManager.conversations.remove(myIdentity)
    }

    override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus) {
    }

    override fun onConnectionStateChange(state: ConversationsClient.ConnectionState) {
    }

    override fun onUserSubscribed(user: User) {
    }

    override fun onUserUnsubscribed(user: User) {
    }

    override fun onUserUpdated(user: User, reason: User.UpdateReason) {
    }
}
