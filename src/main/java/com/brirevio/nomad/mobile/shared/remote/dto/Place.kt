/*
 * Describes one place as exchanged with a remote service, so kotlinx.serialization can decode a
 * JSON object straight into typed fields, including lists of other place types. It holds data
 * only, and callers must handle any field being null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is nullable but has no default, so with default Json settings a key may hold null
 * yet must be present, or decoding fails with a missing-field error. SerialName maps snake_case
 * keys such as location_city onto camelCase properties, and unannotated properties use their own
 * names as keys.
 */
@Serializable
data class Place(
    @SerialName("affinity_rating") val affinityRating: Float?,
    val banner: String?,
    val category: String?,
    val comments: List<PlaceComments>?,
    val description: String?,
    @SerialName("google_places_id") val googlePlacesId: String?,
    val id: String?,
    @SerialName("location_address") val locationAddress: String?,
    @SerialName("location_city") val locationCity: String?,
    @SerialName("location_code") val locationCode: String?,
    @SerialName("location_coordinates") val locationCoordinates: String?,
    @SerialName("location_country") val locationCountry: String?,
    @SerialName("location_url") val locationUrl: String?,
    val media: List<PlaceMedia>?,
    @SerialName("opening_hours") val openingHours: List<PlaceOpeningHour>?,
    @SerialName("average_spend") val averageSpend: String?,
    @SerialName("phone_number") val phoneNumber: String?,
    val photos: List<PlacePhotos>?,
    @SerialName("reject_count") val rejectCount: Int?,
    @SerialName("reservation_link") val reservationLink: String?,
    @SerialName("reservation_number") val reservationNumber: String?,
    @SerialName("price_point") val pricePoint: String?,
    val rating: Float?,
    val saved: Boolean?,
    @SerialName("saved_count") val savedCount: Int?,
    @SerialName("search_filed") val searchFiled: String?,
    @SerialName("share_count") val shareCount: Int?,
    @SerialName("share_link") val shareLink: String?,
    val status: String?,
    val tags: List<String>?,
    @SerialName("tags_score") val tagsScore: List<PlaceTagsScore>?,
    val title: String?,
    @SerialName("user_say") val userSay: List<PlaceUserSay>?,
    @SerialName("view_count") val viewCount: Int?,
    val visited: Boolean?,
    val website: String?,
    @SerialName("whats_on") val whatsOn: List<PlaceWhatsOn>?
)
