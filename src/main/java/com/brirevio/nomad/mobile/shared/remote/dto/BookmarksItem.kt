/*
 * Serializable bookmark record whose SerialName annotations map snake_case JSON keys such as
 * operation_time to camelCase properties.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json decoding requires every key present, though values
 * may be null.
 */
@Serializable
data class BookmarksItem(
    @SerialName("affinity_rating")
    val affinityRating: Float?,
    @SerialName("banner")
    val banner: String?,
    @SerialName("id")
    val id: String?,
    @SerialName("operation_time")
    val operationTime: String?,
    @SerialName("saved")
    val saved: Boolean?,
    @SerialName("title")
    val title: String?,
    @SerialName("description")
    val description: String?,
    @SerialName("type")
    val type: String?,
    @SerialName("visited")
    val visited: Boolean?
)
