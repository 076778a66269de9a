/* Stand-in for com.twilio:conversations-android (see ConversationsStandIn.kt): events of one conversation. */
package com.twilio.conversations;

public interface ConversationListener {
    default void onMessageAdded(Message message) {
    }

    default void onMessageUpdated(Message message, Message.UpdateReason reason) {
    }

    default void onMessageDeleted(Message message) {
    }

    default void onSynchronizationChanged(Conversation conversation) {
    }
}
