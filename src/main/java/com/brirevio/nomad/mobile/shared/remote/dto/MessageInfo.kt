/*
 * Carries one message decoded from JSON, including its list of Media attachments; creation_time
 * and message_id map to camelCase fields.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageInfo(
    val author: String?,
    val body: String?,
    val media: List<Media>?,
    @SerialName("creation_time")
    val creationTime: String?,
    val index: Int?,
    @SerialName("message_id")
    val messageId: String?,
    val id: String?
)
