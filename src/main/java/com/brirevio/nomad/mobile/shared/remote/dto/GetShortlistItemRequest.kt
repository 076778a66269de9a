/*
 * JSON request body asking for shortlist items at a location and landing item key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only questions has a default, so callers may omit it.
 */
@Serializable
data class GetShortlistItemRequest(
    @SerialName("max_count")
    val maxCount: Int,
    val longitude: Double,
    val latitude: Double,
    @SerialName("landing_item_key")
    val landingItemKey: String,
    val questions: List<Question>? = null
) : APIRequestModel
