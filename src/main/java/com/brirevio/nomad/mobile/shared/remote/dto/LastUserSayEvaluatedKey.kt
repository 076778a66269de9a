/*
 * Serializes an optional id string, place_id string and vote_count integer.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults make every field optional when decoding.
 */
@Serializable
data class LastUserSayEvaluatedKey(
    val id: String? = null,
    @SerialName("place_id")
    val placeId: String? = null,
    @SerialName("vote_count")
    val voteCount: Int? = null,
)
