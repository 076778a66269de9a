/*
 * Represents one user-say entry with its id, name, image, selected flag and vote count, read from
 * JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON key vote_count to voteCount, and every field accepts JSON null.
 */
@Serializable
data class PlaceUserSayItem(
    @SerialName("id")
    val id: String?,
    @SerialName("name")
    val name: String?,
    @SerialName("selected")
    val selected: Boolean?,
    @SerialName("vote_count")
    val voteCount: Int?,
    @SerialName("image")
    val image: String?
)
