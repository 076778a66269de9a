/*
 * Holds one bookmarked activity decoded by kotlinx.serialization, mapping snake_case JSON keys
 * such as activity_price onto camelCase properties; every field is nullable, so a JSON null
 * decodes without error.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookmarksActivity(
    @SerialName("activity_name") val activityName: String?,
    @SerialName("activity_price") val activityPrice: String?,
    @SerialName("creation_time") val creationTime: String?,
    val id: String?,
    @SerialName("image_url") val imageUrl: List<String>?,
    @SerialName("place_snapshot") val placeSnapshot: PlaceSnapshot?
)
