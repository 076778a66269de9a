/*
 * Loads a selected phone number and its conversations, and publishes the results through
 * SingleLiveEvent fields. Numbers with an active status sync live through ConversationManager.
 * Numbers with any other status get their archived conversations from SmsRepository, mapped to
 * ConversationItem. Which branch runs depends on the current phoneNumber value, not on the model
 * passed to syncConversations.
 */
package app.sms.phonenumber

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.conversation.ConversationManager
import app.crash.Logger
import app.order.OrderRepository
import chat.ConversationItem
import com.brirevio.nomad.mobile.android.domain.model.GetArchivedConversationsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import com.twilio.util.TwilioException
import kotlinx.coroutines.launch
import app.util2.isSuccessState
import sms.SmsRepository

internal class PhoneNumberViewModel : LoadingViewModel() {
    private val phoneNumberRepository = SmsRepository()
    val messagingRepository = OrderRepository()

    val mutablePhoneNumber = SingleLiveEvent<GroupedPhoneNumberModel>()
    /**
     * Refers to the same event object as mutablePhoneNumber, so observers of either one see every
     * write.
     */
    val phoneNumber: SingleLiveEvent<GroupedPhoneNumberModel> = mutablePhoneNumber

    val mutableSyncResult = SingleLiveEvent<Result<Any?>>()
    val syncResult: SingleLiveEvent<Result<Any?>> = mutableSyncResult

    val mutableConversations = SingleLiveEvent<List<ConversationItem>?>()
    val conversations: SingleLiveEvent<List<ConversationItem>?> = mutableConversations

    /**
     * Receives the failed result of an archive fetch; successful fetches go to conversations
     * instead.
     */
    private val mutableSyncStatus = SingleLiveEvent<Result<Any?>>()
    val syncStatus: SingleLiveEvent<Result<Any?>> = mutableSyncStatus

    /**
     * Set to true after the live sync call returns, and to false after a TwilioException.
     */
    private val mutableIsSyncing = SingleLiveEvent<Boolean>()
    val isSyncing: SingleLiveEvent<Boolean> = mutableIsSyncing

    /**
     * Any status other than these three, or a null value because no number has been loaded, gives
     * false.
     */
    fun isSmsStatusActive(): Boolean {
        return when(phoneNumber.value?.smsFinalStatus) {
            SmsFinalStatus.Active, SmsFinalStatus.NoBalance, SmsFinalStatus.ExpireSoon -> true
            else -> false
        }
    }

    fun loadConversations(phoneNumber: String?) {
        // This call resolves to the two-argument function that takes the view model, not to this
        // one-argument member, so it does not recurse; the two wrappers below work the same way.
        viewModelScope.launch { loadConversations(phoneNumber, this@PhoneNumberViewModel) }
    }

    fun loadPhoneNumber(phoneNumber: String?) {
        viewModelScope.launch { loadCurPhoneNumber(phoneNumber, this@PhoneNumberViewModel) }
    }

    fun refreshCurPhoneNumber(phoneNumber: String?) {
        viewModelScope.launch { refreshCurPhoneNumber(phoneNumber, this@PhoneNumberViewModel) }
    }

    fun syncConversations(model: GroupedPhoneNumberModel?, forceRefresh: Boolean) {
        viewModelScope.launch {
            // Inactive numbers only show their archived conversations
            if (!isSmsStatusActive()) {
                // With no number, the coroutine ends without publishing anything.
                val twilioNumber = model?.incomingPhoneNumber?.phoneNumber ?: return@launch
                val result = phoneNumberRepository.getArchivedConversations(twilioNumber, true)

                // On failure, conversations is left unchanged.
                if (!result.isSuccessState()) {
                    mutableSyncStatus.value = result
                    return@launch
                }

                // A success whose value is not GetArchivedConversationsRspModel, or whose
                // conversations are null, publishes null; every mapped item has no unread messages
                // and uses the number itself as its client identity.
                mutableConversations.value =
                    ((result as? Result.Success<*>)?.value as? GetArchivedConversationsRspModel)?.conversations?.map {
                        ConversationItem(
                            conversationId = it.conversationId,
                            clientIdentity = twilioNumber,
                            uniqueName = it.uniqueName,
                            formattedFriendlyName = it.formattedFriendlyName(),
                            hasUnreadMessages = false,
                            latestMessageBody = it.lastMessage.body,
                            showTime = it.formattedTime,
                        )
                    }
                return@launch
            }

            try {
                // A null number skips syncData, but isSyncing is still set to true.
                model?.incomingPhoneNumber?.phoneNumber?.let {
                    ConversationManager.syncData(it, forceRefresh)
                }

                mutableIsSyncing.value = true
            } catch (err: TwilioException) {
                // Only TwilioException is caught here; any other exception escapes the coroutine.
                Logger.error("sync data exception:${err.stackTraceToString()}")
                ConversationManager.emitEvent(99, err)
                mutableIsSyncing.value = false
            }
        }
    }
}
