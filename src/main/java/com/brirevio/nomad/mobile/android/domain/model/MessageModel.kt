/*
 * Message holder filled either directly or through from, which copies a MessageInfo DTO and then
 * rewrites body and creationTime. Identity rests on messageId alone.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import app.clicklisteners.getString
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.MessageInfo
import com.twilio.conversations.Media
import com.twilio.conversations.Message

data class MessageModel(
        val author: String? = null,
        var body: String? = null,
        var media: Media? = null,
        var creationTime: Long? = null,
        val updatedTime: Long? = null,
        val index: Long? = null,
        val messageId: String? = null,
        val id: String? = null,
        val ownerConversationUniqueName: String? = null,
        val rawMessage: Message? = null
) {
    /**
     * A null messageId hashes to 0.
     */
    override fun hashCode() = messageId.hashCode()

    // Compares the other object against this message's id
    override fun equals(other: Any?) = other == messageId

    infix fun from(message: MessageInfo?) = apply {
        this.copyNullFieldsFrom(message)

        // Runs after the copy, so any media replaces the copied body with the attachment label.
        if (!message?.media.isNullOrEmpty()) {
            this.body = getString(R.string.sms_inbox_attachment)
        }
        this.creationTime = TimeFormatUtil.parseTimeMillis(message?.creationTime)
    }

    /**
     * Prefers updatedTime; e.g. a null update and creation 1000 give 1000.
     */
    val timeMillis get() = updatedTime ?: creationTime
}
