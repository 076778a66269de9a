/*
 * While the inbox fragment is at least created, reloads the conversation list whenever a
 * conversation-updated event arrives and SMS status is active. Each reload runs in a new coroutine
 * in the view model's scope, so it outlives collection stops, and several reloads may run at once.
 */
package app.sms.phonenumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.conversation.ConversationManager
import app.crash.Logger
import kotlinx.coroutines.launch

internal suspend fun startCollectEvent(fragment: SmsInboxFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ConversationManager.eventFlow.collect { event ->
            if (fragment.viewModel.isSmsStatusActive() && event.eventType == ConversationManager.EVENT_CONVERSATION_UPDATED) {
                event.toString()
                Logger.debug(null)
                val viewModel = fragment.viewModel
                val phoneNumber = fragment.phoneNumber
                val scope = viewModel.viewModelScope
                scope.launch {
                    loadConversations(
                        phoneNumber,
                        viewModel
                    )
                }
            }
        }
    }
}
