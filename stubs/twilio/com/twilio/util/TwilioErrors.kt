/*
 * Stand-in for com.twilio:conversations-android (not served by any registry we reach): the error types of
 * com.twilio.util that the app uses. See com/twilio/conversations/ConversationsStandIn.kt.
 */
package com.twilio.util

enum class ErrorReason(val description: String) {
    Unknown("Unknown error"),
    CreateClientError("Could not create the conversations client"),
    TokenInvalid("Access token is invalid"),
    ConversationNotFound("Conversation not found"),
    MessageNotFound("Message not found"),
    MediaNotFound("Media not found"),
    ClientShutdown("Client is shut down"),
}

class ErrorInfo @JvmOverloads constructor(
    val reason: ErrorReason = ErrorReason.Unknown,
    val status: Int = 0,
    val code: Int = 0,
    val message: String = reason.description,
) {
    override fun toString() = "ErrorInfo(reason=$reason, status=$status, code=$code, message=$message)"
}

class TwilioException(val errorInfo: ErrorInfo) : Exception(errorInfo.message)
