/*
 * Serializable record of a comment linked to a place and a user, with every field nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val comment: String?,
    @SerialName("creation_time")
    val creationTime: String?,
    val id: String?,
    val photo: List<String?>?,
    @SerialName("place_id")
    val placeId: String?,
    @SerialName("place_snapshot")
    val placeSnapshot: PlaceSnapshot?,
    val status: String?,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("user_nickname")
    val userNickname: String?
)
