/*
 * Serializable request body carrying item, landing key and shortlist identifiers under snake_case
 * JSON names, plus an optional question list.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The questions list defaults to null, so callers may omit it.
 */
@Serializable
data class RejectOrPinShortlistItemRequest(
    val type: String,
    @SerialName("item_id") val itemId: String,
    @SerialName("landing_item_key") val landingItemKey: String,
    @SerialName("shortlist_id") val shortlistId: String,
    val questions: List<Question>? = null
) : APIRequestModel
