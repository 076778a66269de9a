/*
 * Stand-in for the coroutine helpers of Twilio Conversations (com.twilio.conversations.extensions, see
 * ../ConversationsStandIn.kt): each suspends on the callback form and throws TwilioException on error.
 */
package com.twilio.conversations.extensions

import android.content.Context
import com.twilio.conversations.Attributes
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsStandIn
import com.twilio.conversations.Media
import com.twilio.conversations.Message
import com.twilio.conversations.StatusListener
import com.twilio.util.ErrorInfo
import com.twilio.util.TwilioException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun <T> callback(block: (CallbackListener<T>) -> Unit): T = suspendCancellableCoroutine { cont ->
    block(object : CallbackListener<T> {
        override fun onSuccess(result: T) = cont.resume(result)
        override fun onError(errorInfo: ErrorInfo) = cont.resumeWithException(TwilioException(errorInfo))
    })
}

private suspend fun status(block: (StatusListener) -> Unit): Unit = suspendCancellableCoroutine { cont ->
    block(object : StatusListener {
        override fun onSuccess() = cont.resume(Unit)
        override fun onError(errorInfo: ErrorInfo) = cont.resumeWithException(TwilioException(errorInfo))
    })
}

/** A client for the token's identity, connected and synchronized. */
suspend fun createAndSyncConversationsClient(
    context: Context,
    token: String,
    properties: ConversationsClient.Properties = ConversationsClient.Properties.newBuilder().createProperties(),
): ConversationsClient {
    // Context and properties, region included, are ignored, and nothing connects or syncs: the
    // client starts CONNECTED and COMPLETED, where Twilio's SDK connects to its service and waits
    // for synchronization.
    val client = ConversationsClient(token)
    ConversationsStandIn.clients += client
    return client
}

suspend fun ConversationsClient.getConversation(sidOrUniqueName: String): Conversation =
    callback { getConversation(sidOrUniqueName, it) }

suspend fun ConversationsClient.registerFCMToken(token: ConversationsClient.FCMToken) = status { registerFCMToken(token, it) }

suspend fun ConversationsClient.ConversationBuilder.build(): Conversation = callback { build(it) }

suspend fun Conversation.joinAndSync() = status { join(it) }

suspend fun Conversation.addParticipantByAddress(address: String, proxyAddress: String, attributes: Attributes? = null) =
    status { addParticipantByAddress(address, proxyAddress, attributes, it) }

suspend fun Conversation.getLastMessages(count: Int): List<Message> = callback { getLastMessages(count, it) }

suspend fun Conversation.getMessagesBefore(index: Long, count: Int): List<Message> = callback { getMessagesBefore(index, count, it) }

suspend fun Conversation.setAllMessagesRead(): Long = callback { setAllMessagesRead(it) }

suspend fun Conversation.MessageBuilder.buildAndSend(): Message = callback { buildAndSend(it) }

suspend fun Message.getTemporaryContentUrlsForMedia(media: List<Media>): Map<String, String> =
    callback { getTemporaryContentUrlsForMedia(media, it) }

suspend fun Conversation.getUnreadMessagesCount(): Long? = callback { getUnreadMessagesCount(it) }
