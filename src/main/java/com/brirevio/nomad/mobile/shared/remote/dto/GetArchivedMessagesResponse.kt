/*
 * Response model with a nullable list of archived messages and a nullable key, serialized as
 * last_evaluated_key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetArchivedMessagesResponse (
    val archives: List<MessageInfo>?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastMessagePageEvaluatedKey?
): APIResponseModel
