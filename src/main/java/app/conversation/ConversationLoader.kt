/*
 * Launches one coroutine per conversation the client reports, with all of them running
 * concurrently in the given scope. Each job builds and refreshes a wrap for a conversation that is
 * not cached yet, and re-refreshes a cached one only when forceRefresh is true.
 */
package app.conversation

import app.crash.Logger
import com.twilio.conversations.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConversationLoader(
    private val scope: CoroutineScope,
    private val client: ClientWrap,
    private val forceRefresh: Boolean,
) {
    class ConversationSyncJob(
        private val client: ClientWrap,
        private val conversation: Conversation,
        private val forceRefresh: Boolean
    ) {
        suspend fun run() {
            val c = client.conversations[conversation.uniqueName]
            if (c == null) {
                val wrap = ConversationWrap(client.client.myIdentity, conversation)
                wrap.refresh()
                client.conversations[conversation.uniqueName] = wrap
            } else if (forceRefresh) {
                c.refresh()
            }
            val state = conversation.state
            Logger.debug(
                "query conversation: client:[${client.client.myIdentity}] state:[$state]"
            )
        }
    }

    /**
     * When myConversations is null, nothing is launched and run returns null; otherwise it returns
     * without waiting for the launched jobs.
     */
    fun run() = client.client.myConversations?.forEach {
        scope.launch {
            ConversationSyncJob(client, it, forceRefresh).run()
        }
    }
}
