/*
 * Maps the JSON fields id, conversation_id and creation_time for messages, and each one defaults
 * to null when absent.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastMessagePageEvaluatedKey(
    @SerialName("id") val id: String? = null,
    @SerialName("conversation_id") val conversationId: String? = null,
    @SerialName("creation_time") val creationTime: String? = null,
)
