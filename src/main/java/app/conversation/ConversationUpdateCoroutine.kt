/*
 * Wraps a conversation as a suspend callable that adds it to the given ClientWrap.
 */
package app.conversation

import com.twilio.conversations.Conversation

class ConversationUpdateCoroutine(
    private val client:ClientWrap,
    private val conversation: Conversation
): suspend ()-> Unit {
    override suspend fun invoke() {
        client.addConversation(conversation)
    }
}
