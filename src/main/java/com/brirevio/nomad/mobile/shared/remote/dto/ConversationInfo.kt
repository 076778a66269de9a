/*
 * Maps one conversation record from snake_case JSON keys onto camelCase properties, nesting its
 * last message as a MessageInfo.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null for any key decodes without error.
 */
@Serializable
data class ConversationInfo(
    @SerialName("creation_time") val creationTime: String?,
    @SerialName("friendly_name") val friendlyName: String?,
    @SerialName("unique_name") val uniqueName: String?,
    @SerialName("conversation_id") val conversationId: String?,
    @SerialName("last_message") val lastMessage: MessageInfo?

)
