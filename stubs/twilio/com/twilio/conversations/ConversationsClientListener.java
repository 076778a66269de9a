/*
 * Stand-in for com.twilio:conversations-android (see ConversationsStandIn.kt): client events. Every callback
 * has an empty default, so a listener overrides only what it needs. The app's client listeners also take the
 * message events (onMessageAdded ... onMessageDeliveryEvent); the stand-in client hands them the messages of
 * its conversations too.
 */
package com.twilio.conversations;

import com.twilio.util.ErrorInfo;

public interface ConversationsClientListener {
    default void onConversationAdded(Conversation conversation) {
    }

    default void onConversationUpdated(Conversation conversation, Conversation.UpdateReason reason) {
    }

    default void onConversationDeleted(Conversation conversation) {
    }

    default void onConversationSynchronizationChange(Conversation conversation) {
    }

    default void onError(ErrorInfo errorInfo) {
    }

    default void onUserUpdated(User user, User.UpdateReason reason) {
    }

    default void onUserSubscribed(User user) {
    }

    default void onUserUnsubscribed(User user) {
    }

    default void onClientSynchronization(ConversationsClient.SynchronizationStatus status) {
    }

    default void onNewMessageNotification(String conversationSid, String messageSid, long messageIndex) {
    }

    default void onAddedToConversationNotification(String conversationSid) {
    }

    default void onRemovedFromConversationNotification(String conversationSid) {
    }

    default void onNotificationSubscribed() {
    }

    default void onNotificationFailed(ErrorInfo errorInfo) {
    }

    default void onConnectionStateChange(ConversationsClient.ConnectionState state) {
    }

    default void onTokenExpired() {
    }

    default void onTokenAboutToExpire() {
    }

    default void onMessageAdded(Message message) {
    }

    default void onMessageUpdated(Message message, Message.UpdateReason reason) {
    }

    default void onMessageDeleted(Message message) {
    }

    default void onMessageDeliveryEvent(Message message, User user) {
    }
}
