/*
 * Holds the state of one conversation screen and publishes it through SingleLiveEvent fields. Raw
 * MessageModel entries collect in messageList, filled by loading the last messages or by putting
 * archived pages in front. buildTransformationMessages then turns that list into date-separated
 * display items, which are posted to messagesData. Creating a conversation stores
 * conversationUniqueName and mediaSid, reports the outcome on creatingConversationData, then hands
 * off to sending. All work runs in viewModelScope, with lookups moved to IO and item building to
 * Default.
 */
package app.conversation.nav

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.conversation.ConversationManager
import app.util.TimeFormatUtil
import app.util.getContactNameByPhoneNumber
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.domain.model.GetArchivedMessagesRspModel
import com.brirevio.nomad.mobile.android.domain.model.MessageModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastMessagePageEvaluatedKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import chat.MessageItem
import sms.SmsRepository
import java.util.Date

class ConversationViewModel : LoadingViewModel() {
    var conversationKey: String? = null
    var conversationSid: String? = null
    var ownPhoneNumber: String? = null
    var conversationUniqueName: String? = null
    var mediaSid: String? = null

    /**
     * Set by LoadLastMessagesCoroutine to the index of the first message returned, only when that
     * list is non-empty.
     */
    var lastMessageIndex: Long? = null

    /**
     * Paging key from the latest archived page; replaced on every successful loadMoreArchived,
     * even with null when the response carries none.
     */
    var lastEvaluatedKey: LastMessagePageEvaluatedKey? = null

    val repository = SmsRepository()

    private val _messagesLiveData =
        SingleLiveEvent<List<MessageItem>>()
    val messagesData = _messagesLiveData

    private val _loadingData = SingleLiveEvent<Boolean>()
    val loadingData = _loadingData

    private val _sendingData = SingleLiveEvent<Boolean>()
    val sendingData = _sendingData

    private val _contactNameLiveData =
        SingleLiveEvent<String>()
    val contactNameData = _contactNameLiveData

    private val _creatingState = SingleLiveEvent<Boolean>()
    val creatingData = _creatingState

    private val _creatingConversationData = SingleLiveEvent<Boolean>()
    val creatingConversationData = _creatingConversationData

    /**
     * Replaced by a new deduplicated, filtered list each time buildTransformationMessages runs, so
     * a reference taken earlier no longer points at the current list.
     */
    var messageList = mutableListOf<MessageModel>()
    val scope = Mutex()

    fun loadLastMessages() {
        viewModelScope.launch {
            LoadLastMessagesCoroutine(this@ConversationViewModel).run()
        }
    }

    fun setAllMessagesRead() {
        // Copied into locals so the null check smart-casts them and the launched coroutine uses
        // the values seen here.
        val ownPhoneNumber = ownPhoneNumber
        val conversationUniqueName = conversationUniqueName
        if (ownPhoneNumber != null && conversationUniqueName != null) {
            viewModelScope.launch {
                setAllMessagesRead(ownPhoneNumber, conversationUniqueName)
            }
        }
    }

    // The number of a contact picked from the phone's contacts goes to contactNameData.
    fun extractNumber(uri: Uri?) {
        viewModelScope.launch {
            ContractNumberCoroutine(this@ConversationViewModel, uri).run()
        }
    }

    suspend fun loadMoreArchived(lastEvaluatedKey: LastMessagePageEvaluatedKey?) {
        // Without a conversationSid nothing is fetched and no state changes.
        val sid = conversationSid ?: return

        // Asks for a page of 10 after lastEvaluatedKey; LoadLastMessagesCoroutine passes null to
        // get the first page.
        val response = repository.getArchivedMessages(sid, lastEvaluatedKey, 10)
        if (!response.isSuccessState()) {
            // On failure true is posted to loadingData, and the list and paging key stay as they
            // were.
            _loadingData.value = true
            return
        }
        val archivesModel =
            (response as? Result.Success)?.value as? GetArchivedMessagesRspModel
        // If the cast fails the key is still overwritten and becomes null.
        this@ConversationViewModel.lastEvaluatedKey = archivesModel?.lastEvaluatedKey

        val archives = archivesModel?.archives

        if (archives != null) {
            // Each page goes in at position 0, ahead of the messages already held.
            messageList.addAll(0, archives)
            _messagesLiveData.value = buildTransformationMessages()
        }
    }

    fun createConversation(
        otherPhoneNumber: String,
        messageText: String? = null,
        uri: Uri? = null
    ) {
        // Without an own number, false is reported and no coroutine starts.
        val phone = ownPhoneNumber

        if (phone == null) {
            _creatingConversationData.value = false
            return@createConversation
        }

        viewModelScope.launch {
            // A null name from the lookup becomes an empty string.
            val name = withContext(Dispatchers.IO) { getContactNameByPhoneNumber(otherPhoneNumber) }
            val model =
                ConversationManager.createConversation(
                    phone, otherPhoneNumber, name.orEmpty()
                )

            // A null model means creation failed: false is reported and no message is sent.
            if (model == null) {
                _creatingConversationData.value = false
                return@launch
            }

            this@ConversationViewModel.conversationUniqueName =
                model.conversation.uniqueName
            this@ConversationViewModel.mediaSid = model.formattedFriendlyName()

            _creatingConversationData.value = true

            // Called only after the unique name is stored, since sendMessageWithMedia posts false
            // to creatingData while it is null.
            sendMessageWithMedia(uri, messageText)
        }
    }

    fun sendMessageWithMedia(uri: Uri?, s: String?) {
        val loginPhone = ownPhoneNumber
        val conversationUniqueName = conversationUniqueName

        // If either value is missing, false goes to creatingData and nothing is sent.
        if (loginPhone == null || conversationUniqueName == null) {
            _creatingState.value = false
            return@sendMessageWithMedia
        }

        viewModelScope.launch {
            sendMessage(s, uri, loginPhone, conversationUniqueName)
        }
    }

    suspend fun buildTransformationMessages(): List<MessageItem> {
        return withContext(Dispatchers.Default) {
            val items = mutableListOf<MessageItem>()
            // distinct relies on MessageModel equality; messages with an empty body and no media
            // are dropped before any item is built.
            messageList = messageList.distinct().filter {
                !(TextUtils.isEmpty(it.body) && it.media == null)
            }.toMutableList()

            val createdDateModel = messageList.lastOrNull()

            // When the list is empty, no items are built and an empty list is returned.
            if (createdDateModel != null) {
                // Seeded from the last message only so it is non-null at index 0, where the gap
                // test is skipped; if that message has no time, the first message gets no date
                // header.
                var previousMessageCreatedTimeMillis: Long? = createdDateModel.timeMillis

                // A date header comes before a message whose time is more than 300000 ms (five
                // minutes) after the previous one: after 10:00, a message at 10:06 gets one and a
                // message at 10:04 does not.
                messageList.forEachIndexed { index, messageModel ->

                    val createdTimeMillis = messageModel.timeMillis

                    // 加入日期
                    if (createdTimeMillis != null
                        && previousMessageCreatedTimeMillis != null
                        && (index == 0 || createdTimeMillis - previousMessageCreatedTimeMillis > (60 * 60 * 1000 / 12))
                    ) {
                        val formattedDateString =
                            TimeFormatUtil.formatRelativeTime(Date(createdTimeMillis), true)

                        // If formatting yields null, the header is skipped but the message is
                        // still added.
                        if (formattedDateString != null) {
                            items.add(MessageItem(0, formattedDateString))
                        }
                    }
                    // item types: 0 date, 1 written by this number, 2 written by the other party
                    items.add(
                        MessageItem(
                            if (messageModel.author != ownPhoneNumber) 2
                            else 1, messageModel
                        )
                    )
                    // Assigned even when null, so a message without a time also means the next
                    // message gets no header.
                    previousMessageCreatedTimeMillis = createdTimeMillis
                }
            }

            items
        }
    }
}
