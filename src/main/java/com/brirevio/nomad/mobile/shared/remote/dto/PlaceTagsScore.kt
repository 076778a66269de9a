/*
 * Holds one tag and its integer score, read from JSON with kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceTagsScore(
    @SerialName("score")
    val score: Int?,
    @SerialName("tag")
    val tag: String?
)
