/*
 * Serializable media record; each of its three string fields accepts null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaceMedia(
    val id: String?,
    val type: String?,
    val url: String?
)
