/*
 * Serializable response holding a nullable list of place comments and a nullable key read from the
 * JSON field last_evaluated_key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCommentsResponse(
    val comments: List<PlaceComments>?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastPhotosAndCommentsEvaluatedKey?
) : APIResponseModel
