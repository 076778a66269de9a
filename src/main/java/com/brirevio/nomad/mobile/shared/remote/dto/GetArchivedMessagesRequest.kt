/*
 * Request model naming a conversation under the key conversation_id, with optional page details
 * under page_info that may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetArchivedMessagesRequest(
    @SerialName("conversation_id") val conversationId: String,
    @SerialName("page_info")
    val pageInfo: MessagePageInfo?
): APIRequestModel
