/*
 * Holds one bookmarked comment decoded from JSON, mapping creation_time and place_snapshot onto
 * camelCase properties; photos is a list of strings, and every field accepts null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookmarksComment(
    val comment: String?,
    @SerialName("creation_time") val creationTime: String?,
    val id: String?,
    val photos: List<String>?,
    @SerialName("place_snapshot") val placeSnapshot: PlaceSnapshot?
)
