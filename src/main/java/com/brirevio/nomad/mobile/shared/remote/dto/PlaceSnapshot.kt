/*
 * Holds a compact summary of one place, decoded from JSON via kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * saved is a nullable Boolean, so null stays distinct from false and callers must pick a default.
 */
@Serializable
data class PlaceSnapshot(
    @SerialName("banner") val banner: String?,
    @SerialName("category") val category: String?,
    @SerialName("id") val id: String?,
    @SerialName("title") val title: String?,
    @SerialName("saved") val saved: Boolean?,
)
