/*
 * Request body for posting a comment on a place.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * placeId serializes under the key place_id; photos may be null.
 */
@Serializable
data class CreateCommentRequest(
    @SerialName("place_id")
    val placeId: String,
    val comment: String,
    val photos: List<String>?
) : APIRequestModel
