/*
 * Holds one place photo decoded from JSON with kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field accepts JSON null, and comment nests a PlacePhotosComment object.
 */
@Serializable
data class PlacePhotos(
    @SerialName("photo") val photo: String?,
    @SerialName("thumbnail") val thumbnail: String?,
    @SerialName("comment") val comment: PlacePhotosComment?,
)
