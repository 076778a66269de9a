/*
 * Holds one activity record decoded with kotlinx.serialization; SerialName maps the snake_case
 * JSON keys onto camelCase properties.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null for any key decodes without error.
 */
@Serializable
data class Activity(
    @SerialName("creation_time")
    val creationTime: String?,
    val id: String?,
    @SerialName("image_url")
    val imageUrl: List<String>?,
    val name: String?,
    @SerialName("place_id")
    val placeId: String?,
    @SerialName("place_snapshot")
    val placeSnapshot: PlaceSnapshot?,
    val price: String?,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("vote_count")
    val voteCount: Int?
)
