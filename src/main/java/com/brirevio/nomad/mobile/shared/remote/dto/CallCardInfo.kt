/*
 * Carries one call card decoded from JSON by kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type and navigationType may be null; backgroundImg and detailLink are read from the
 * snake_case keys background_img and detail_link.
 */
@Serializable
data class CallCardInfo(
    val id: String,
    val name: String,
    val img: String,
    @SerialName("background_img") val backgroundImg: String,
    val summary: String,
    val description: String,
    @SerialName("detail_link") val detailLink: String,
    val type: String?,
    @SerialName("navigation_type") val navigationType: String?,
)
