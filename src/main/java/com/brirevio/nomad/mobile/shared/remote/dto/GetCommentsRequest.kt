package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pageInfo is nullable but has no default, so every caller must pass it, even as null.
 */
@Serializable
data class GetCommentsRequest(
    @SerialName("place_id") val placeId: String,
    @SerialName("page_info") val pageInfo: PageInfo<LastPhotosAndCommentsEvaluatedKey>?,
) : APIRequestModel
