/*
 * Holds one what's-on entry for a place, decoded from snake_case JSON keys by
 * kotlinx.serialization; dates stay as unparsed strings and every field is nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceWhatsOn(
    @SerialName("click_link")
    val clickLink: String?,
    val description: String?,
    @SerialName("end_date")
    val endDate: String?,
    val image: List<String>?,
    @SerialName("place_id")
    val placeId: String?,
    @SerialName("published_end")
    val publishedEnd: String?,
    @SerialName("published_start")
    val publishedStart: String?,
    @SerialName("start_date")
    val startDate: String?,
    val title: String?,
    val banner: String?
)
