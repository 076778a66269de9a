/*
 * Serializable bookmark summary response: three nullable Int counts plus a nullable list of
 * QuickLink entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key names are snake_case: my_comments, quick_link and saved_places.
 */
@Serializable
data class GetBookmarksSummaryResponse(val history: Int?,
                                       @SerialName("my_comments") val myComments: Int?,
                                       @SerialName("quick_link") val quickLink: List<QuickLink>?,
                                       @SerialName("saved_places") val savedPlaces: Int?) : APIResponseModel
