/*
 * Keeps one Twilio Conversations client per phone number and uses it to load messages, send
 * messages and create conversations, reporting progress and errors as events on a shared flow.
 * syncData is the entry point: under a mutex it fetches or reuses an access token for each number,
 * builds the client in initClient, and registers listeners that keep each ConversationWrap's info
 * current. It then reads the connection and sync state and emits status events. Message calls go
 * through checkAndGetConversation, which rebuilds the client through syncData when it is missing
 * or disconnected. All paths share the conversations and accessTokens maps, and events are dropped
 * while coroutineScope is null.
 */
package app.conversation

import android.net.Uri
import app.clicklisteners.Result
import app.crash.Logger
import app.twilio.describe
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.domain.model.MessageModel
import com.brirevio.nomad.mobile.android.domain.model.RefreshConversationTokenRspModel
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.Message
import com.twilio.conversations.User
import com.twilio.conversations.extensions.createAndSyncConversationsClient
import com.twilio.conversations.extensions.getConversation
import com.twilio.conversations.extensions.getLastMessages
import com.twilio.conversations.extensions.getMessagesBefore
import com.twilio.util.ErrorInfo
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sms.SmsRepository

object ConversationManager {
    /**
     * Codes carried in ConversationEvent.eventType. In this file the attachment is a
     * ConversationWrap for deleted, updated, notification and delivery events, a ClientWrap for
     * CLIENT_CONNECTED, a TwilioException for EVENT_ERROR_FATAL, and null for the rest.
     */
    const val EVENT_SYNC_FINISH = 1
    const val EVENT_MESSAGE_ADDED = 2
    const val EVENT_CONVERSATION_DELETED = 3
    const val EVENT_NEW_MESSAGE_NOTIFICATION = 4
    const val EVENT_MESSAGE_DELIVERY = 5
    const val EVENT_CONVERSATION_UPDATED = 6
    const val EVENT_CLIENT_CONNECTING = 7
    const val EVENT_CLIENT_CONNECTED = 8
    const val EVENT_CLIENT_SYNC_STARTED = 9
    const val EVENT_CLIENT_SYNC_COMPLETED = 10
    const val EVENT_ERROR_FATAL = 99

    /**
     * emitEvent launches in this scope, so every event emitted while it is null is silently lost;
     * it has to be set before syncing starts.
     */
    @JvmField
    var coroutineScope: CoroutineScope? = null
    /**
     * Source of conversation access tokens, used only in syncDataForPerPhoneNumber.
     */
    private val repository = SmsRepository()

    data class ConversationEvent(
        val eventType: Int,
        val attachment: Any? = null,
    )

    /**
     * Returns at once and emits from a new coroutine, so non-suspending listener callbacks can
     * call it; the order between events launched close together depends on the scope's dispatcher.
     */
    fun emitEvent(eventType: Int, attachment: Any?) {
        coroutineScope?.launch {
            _eventFlow.emit(ConversationEvent(eventType, attachment))
        }
    }

    /**
     * Created with no replay or buffer: emit suspends until every current subscriber has taken the
     * event, and an event emitted with no subscriber is gone. That is why initClient waits before
     * emitting its status events.
     */
    private val _eventFlow = MutableSharedFlow<ConversationEvent>()
    /**
     * Exposes the mutable flow itself, so subscribers could also emit into it.
     */
    val eventFlow = _eventFlow

    /**
     * Client wrappers that lookups find by phone number; initClient stores them under the client's
     * myIdentity, so a wrapper is found by number only where the two match.
     */
    @JvmField
    val conversations = mutableMapOf<String, ClientWrap>()

    /**
     * Tokens cached per phone number; a cached token is reused until syncData is called with
     * isForce for that number.
     */
    val accessTokens = mutableMapOf<String, String>()


    /**
     * Returns null when no client can be made for the number, or when a resync does not load the
     * conversation; on the connected path a conversation not yet cached is fetched from the client
     * and refreshed before it is returned.
     */
    private suspend fun checkAndGetConversation(phoneNumber: String, conversationSid: String): ConversationWrap? {
        val wrap = conversations[phoneNumber]
        // A missing wrapper, a client with no connection state and a DISCONNECTED client all take
        // the rebuild path.
        if (wrap?.client?.connectionState == null || wrap.client?.connectionState == ConversationsClient.ConnectionState.DISCONNECTED) {
            // Reset all conversations and sync data again
            if (wrap != null) {
                val myIdentity = wrap.client!!.myIdentity
                // The stale wrapper is shut down and removed before syncing, so initClient sees no
                // wrapper and builds a new client even though force is false.
                conversations[myIdentity]?.shutdown()
                conversations.remove(myIdentity)
            }

            syncData(phoneNumber)
        } else {
            wrap.conversations?.getOrPut(conversationSid) {
                ConversationWrap(phoneNumber, wrap.client!!.getConversation(conversationSid)).also { it.refresh() }
            }
        }

        // Read back from the map rather than from the branch, so the rebuild path returns whatever
        // the fresh client's loader stored.
        return conversations[phoneNumber]?.conversations?.get(conversationSid)
    }

    /**
     * Creates a client only when force is set or none exists for the number; in both cases it then
     * runs ConversationLoader and reports the state.
     */
    private suspend fun initClient(accessToken: String, phoneNumber: String, force: Boolean) {
        var chatWrap = conversations[phoneNumber]
        if (force || chatWrap == null) {
            val client: ConversationsClient = createAndSyncConversationsClient(AppContextHolder.context, accessToken)
            // Nothing is stored on this path, so chatWrap keeps the value read above: null on a
            // first sync, which skips the loading below.
            if (client.myIdentity == null) {
                val reason = ErrorReason.CreateClientError
                val error = ErrorInfo(reason, message = reason.description)
                val ex = TwilioException(error)
                emitEvent(EVENT_ERROR_FATAL, ex)
            } else {
                client.myIdentity
                Logger.debug(null)
                chatWrap = ClientWrap(client).apply {
                    // put returns the wrapper it replaces, which is shut down so the old client is
                    // not left running alongside the new one.
                    ConversationManager.conversations.put(client.myIdentity, this)?.shutdown()

                    client.addListener(listener)
                    client.addListener(ClientListener(this))

                    client.addListener(object : ConversationsClientListener {
                        override fun onConversationDeleted(deletedConversation: Conversation) {
                            // Deletion looks up the inner map by uniqueName, while the
                            // notification and delivery callbacks below use the sid; the removed
                            // wrapper is shut down before it is sent out.
                            ConversationManager.conversations[client.myIdentity]?.conversations?.remove(deletedConversation.uniqueName)?.also {
                                it.shutdown()
                                coroutineScope?.launch {
                                    emitEvent(EVENT_CONVERSATION_DELETED, it)
                                }
                            }
                        }

                        override fun onConversationAdded(conversation: Conversation?) {
                            Logger.info("twilio add conversation:${conversation?.sid ?: ""}")
                        }

                        override fun onConversationUpdated(
                            conversation: Conversation,
                            updateReason: Conversation.UpdateReason
                        ) {
                            // Only conversations already cached are refreshed; the event carries
                            // the wrapper with its info rebuilt from the updated conversation.
                            ConversationManager.conversations[client.myIdentity]?.conversations?.get(conversation.uniqueName)?.also { wrap ->
                                wrap.info = conversation.toModel()
                                emitEvent(EVENT_CONVERSATION_UPDATED, wrap)
                            }
                        }

                        override fun onConversationSynchronizationChange(conversation: Conversation) {

                        }

                        override fun onError(errorInfo: ErrorInfo) {

                        }

                        override fun onUserUpdated(
                            user: User,
                            updateReason: User.UpdateReason
                        ) {

                        }

                        override fun onUserSubscribed(user: User) {

                        }

                        override fun onUserUnsubscribed(user: User) {

                        }

                        override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus) {

                        }

                        override fun onNewMessageNotification(conversationSid: String, messageSid: String, messageIndex: Long) {
                            // The info is rebuilt from the cached conversation object, not from
                            // the notification's message index.
                            ConversationManager.conversations[client.myIdentity]?.conversations?.get(conversationSid)?.also { wrap ->
                                wrap.info = wrap.conversation.toModel()
                                emitEvent(EVENT_NEW_MESSAGE_NOTIFICATION, wrap)
                            }
                        }

                        override fun onMessageAdded(message: Message) {

                        }

                        override fun onMessageUpdated(
                            message: Message,
                            updateReason: Message.UpdateReason
                        ) {

                        }

                        override fun onMessageDeleted(message: Message) {

                        }

                        override fun onMessageDeliveryEvent(message: Message?, user: User?) {
                            // A null message or conversation gives a null key, so nothing is found
                            // and no event is sent.
                            ConversationManager.conversations[client.myIdentity]?.conversations?.get(message?.conversation?.sid)?.also { wrap ->
                                wrap.info = wrap.conversation.toModel()
                                emitEvent(EVENT_MESSAGE_DELIVERY, wrap)
                            }
                        }
                    })

                    // Register FCM token
                    MyFirebaseMessagingService.token?.also { token ->
                        registerFCMToken(token)
                    }
                }
            }
        }

        if (chatWrap != null) {
            // coroutineScope returns only after any coroutines started in it finish, so the
            // caller, and syncData's mutex, waits through the load, the delay and the state check.
            coroutineScope {
                ConversationLoader(this, chatWrap, force).run()
                // Sync client might take some time, if the event is emitted too quickly,
                // the subscriber may not be ready to receive it -> Delay a little bit.
                delay(2000)

                // TODO: Might need to consider synchronization timeout

                when (chatWrap.client?.connectionState) {
                    // The state is read once after the delay. A client still CONNECTING gets only
                    // EVENT_CLIENT_CONNECTING from here, with no later check in this method.
                    ConversationsClient.ConnectionState.DISCONNECTED -> {
                        val error = ErrorInfo(ErrorReason.CreateClientError)
                        val ex = TwilioException(error)
                        emitEvent(EVENT_ERROR_FATAL, ex)
                    }
                    ConversationsClient.ConnectionState.CONNECTING -> {
                        emitEvent(EVENT_CLIENT_CONNECTING, null)
                    }
                    ConversationsClient.ConnectionState.CONNECTED -> {
                        emitEvent(EVENT_CLIENT_CONNECTED, chatWrap)
                        // Sync status is reported only for a connected client, after
                        // EVENT_CLIENT_CONNECTED.
                        when (chatWrap.client?.synchronizationStatus) {
                            ConversationsClient.SynchronizationStatus.FAILED -> {
                                val error = ErrorInfo(ErrorReason.CreateClientError)
                                val ex = TwilioException(error)
                                emitEvent(EVENT_ERROR_FATAL, ex)
                            }
                            ConversationsClient.SynchronizationStatus.STARTED -> {
                                emitEvent(EVENT_CLIENT_SYNC_STARTED, null)
                            }
                            ConversationsClient.SynchronizationStatus.COMPLETED -> {
                                emitEvent(EVENT_CLIENT_SYNC_COMPLETED, null)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {
                        // Do nothing, just wait for the connection state changed
                    }
                }
            }
        }
    }

    /**
     * Fetches the newest 10 messages. A TwilioException is logged and emitted as fatal and gives
     * null; other exceptions propagate.
     */
    suspend fun getLastMessages(phoneNumber: String, conversationSid: String): List<MessageModel>? {
        try {
            val conversationWrap = checkAndGetConversation(phoneNumber, conversationSid) ?: return null
            val result = conversationWrap.conversation.getLastMessages(10)
            return result?.map { it.toModel() }
        } catch (ex: TwilioException) {
            Logger.e("load last messages exception:${ex.describe()}")
            emitEvent(EVENT_ERROR_FATAL, ex)
        }

        return null
    }

    suspend fun getMessagesBefore(phoneNumber: String, conversationSid: String, index: Long): List<MessageModel>? {
        try {
            val conversationWrap = checkAndGetConversation(phoneNumber, conversationSid) ?: return null
            // Loads up to 10 messages before the given index, as paging from the oldest loaded
            // message back.
            val result = conversationWrap.conversation.getMessagesBefore(index, 10)
            return result?.map { it.toModel() }
        } catch (ex: TwilioException) {
            Logger.e("load more messages exception:${ex.describe()} $ex")
            emitEvent(EVENT_ERROR_FATAL, ex)
        }

        return null
    }

    /**
     * Has no catch, so a TwilioException from the lookup or the read update reaches the caller.
     */
    suspend fun setAllMessagesRead(phoneNumber: String, conversationSid: String) {
        val conversationWrap = checkAndGetConversation(phoneNumber, conversationSid) ?: return
        conversationWrap.setAllMessagesRead()
    }

    suspend fun sendMessage(message: String?, media: Uri?, phoneNumber: String, conversationSid: String): Boolean {
        try {
            // true means the send call returned without throwing; false covers both a missing
            // conversation and a caught TwilioException.
            val conversationWrap = checkAndGetConversation(phoneNumber, conversationSid) ?: return false
            conversationWrap.sendMessage(message, media)
            return true
        } catch (ex: TwilioException) {
            Logger.e("send message exception:${ex.describe()}")
            emitEvent(EVENT_ERROR_FATAL, ex)
        }

        return false
    }

    suspend fun createConversation(phoneNumber: String, name: String, uniqueName: String): ConversationWrap? {
        return try {
            // Uses only an existing client: with no wrapper for the number this returns null
            // without syncing.
            conversations[phoneNumber]?.createConversation(phoneNumber, name, uniqueName)
        } catch (ex: TwilioException) {
            Logger.e("create conversation exception:${ex.describe()}")
            emitEvent(EVENT_ERROR_FATAL, ex)
            null
        }
    }

    private val syncMutex = Mutex()
    // Attempt to create a Conversation Client and synchronize it (will search through cache first and then do the full flow)
    suspend fun syncData(phoneNumber: String? = null, isForce: Boolean = false, phoneNumbers: List<String>? = null) = syncMutex.withLock {
        if (phoneNumber != null) {
            syncDataForPerPhoneNumber(phoneNumber, isForce)
        } else {
            coroutineScope {
                phoneNumbers?.forEach { eachPhoneNumber ->
                    launch {
                        syncDataForPerPhoneNumber(eachPhoneNumber, false)
                    }
                }
            }

            emitEvent(EVENT_SYNC_FINISH, null)
        }
    }

    /**
     * forceRefreshToken both fetches a new token and makes initClient replace the client. A failed
     * refresh, a success whose value is not a RefreshConversationTokenRspModel, or a null token
     * each leave the number without a client and emit no event.
     */
    private suspend fun syncDataForPerPhoneNumber(phoneNumber: String, forceRefreshToken: Boolean) {
        var token = accessTokens[phoneNumber]
        if (forceRefreshToken || token == null) {
            when (val result = repository.refreshConversationToken(phoneNumber)) {
                is Result.Success -> {
                    token = (result.value as? RefreshConversationTokenRspModel)?.accessToken
                    token?.also {
                        accessTokens[phoneNumber] = it
                    }
                }
                is Result.Failure -> {
                    // TODO: Handle error
                }
            }

        }

        token?.also {
            initClient(it, phoneNumber, forceRefreshToken)
        }
    }

    /** The number's conversations, newest first; null when the number has no client. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getConversationsForPhoneNumber(phoneNumber: String): List<ConversationWrap>? = withContext(
        Dispatchers.Default,
        GetConversationsForPhoneNumber(phoneNumber, null) as suspend CoroutineScope.() -> List<ConversationWrap>?
    )

    /**
     * Registers the same token on every client held now; clients created later register
     * MyFirebaseMessagingService.token in initClient.
     */
    suspend fun updateAllFCMToken(token: String) {
        conversations.forEach {
            it.value.registerFCMToken(token)
        }
    }
}
