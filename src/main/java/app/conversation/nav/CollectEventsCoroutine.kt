/*
 * Bridges the conversation event flow into a conversation fragment: collection runs inside
 * repeatOnLifecycle and passes each event to a new MessageEmitter.
 */
package app.conversation.nav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.conversation.ConversationManager
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment

object CollectEventsCoroutine {
    // Collects conversation events while the fragment is at least CREATED
    suspend fun collectEvents(fragment: ConversationFragment) {
        // This call suspends until the lifecycle is destroyed, so the calling coroutine does not
        // return before then.
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ConversationManager
                .eventFlow
                .collect(MessageEmitter(fragment))
        }
    }
}
