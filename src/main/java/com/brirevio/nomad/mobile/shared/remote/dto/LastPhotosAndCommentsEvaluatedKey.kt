/*
 * Carries three optional strings, serialized under the keys id, place_id and creation_time.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept input that lacks any of these fields.
 */
@Serializable
data class LastPhotosAndCommentsEvaluatedKey(
    val id: String? = null,
    @SerialName("place_id")
    val placeId: String? = null,
    @SerialName("creation_time")
    val creationTime: String? = null,
    
)
