/*
 * Holds the comment nested in a PlacePhotos entry, mapping snake_case JSON keys to camelCase
 * properties.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * creationTime is kept as an unparsed string, not a date type.
 */
@Serializable
data class PlacePhotosComment(
    @SerialName("user_id") val userId: String?,
    @SerialName("user_nickname") val userNickname: String?,
    @SerialName("comment") val comment: String?,
    @SerialName("creation_time") val creationTime: String?,
)
