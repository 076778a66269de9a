/*
 * Holds one user's comment on a place, with optional photos, decoded from snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present, though its
 * value may be null.
 */
@Serializable
data class PlaceComments(
    @SerialName("user_id")
    val userId: String?,

    @SerialName("user_nickname")
    val userNickname: String?,

    @SerialName("comment")
    val comment: String?,

    @SerialName("photos")
    val photos: List<String>?,

    @SerialName("creation_time")
    val creationTime: String?
)
