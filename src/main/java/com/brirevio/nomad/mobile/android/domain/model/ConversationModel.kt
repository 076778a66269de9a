/*
 * Conversation list item model built from a remote ConversationInfo; from() fills it and its last
 * message in place. Display values are derived on each read: the time prefers the last message
 * over creation time, and the name prefers a device contact, then a formatted phone number, then
 * the raw name.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import app.crash.Logger
import app.util.TimeFormatUtil
import app.util.format
import app.util.getContactNameByPhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brirevio.nomad.mobile.shared.remote.dto.ConversationInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class ConversationModel(
    val creationTime: String? = null,
    val friendlyName: String? = null,
    val uniqueName: String? = null,
    val conversationId: String? = null,
    val lastMessage: MessageModel = MessageModel(),
) {
    /**
     * Null only when the last message has no time and creationTime does not parse.
     */
    val timeMillis: Long?
        get() {
            return lastMessage.timeMillis ?: conversationCreateTimeMillis
        }

    private val conversationCreateTimeMillis: Long?
        get() = TimeFormatUtil.parseTimeMillis(creationTime)

    suspend fun formattedFriendlyName(): String? {
        return friendlyName?.let { fn ->
            withContext(Dispatchers.IO) {
                getContactNameByPhoneNumber(fn)
            } ?: (try {
                PhoneNumberUtil.getInstance().parse(fn, null)
            } catch (exc: Exception) {
                Logger.error("phoneNumber parse exception:" + exc.localizedMessage)
                null
            })?.format(false)
        } ?: friendlyName
    }

    val formattedTime: String?
        get() = timeMillis?.let {
            TimeFormatUtil.formatRelativeTime(Date(it), false)
        }

    fun from(from: ConversationInfo): ConversationModel {
        copyNullFieldsFrom(from)
        lastMessage.from(from.lastMessage)
        return this
    }
}
