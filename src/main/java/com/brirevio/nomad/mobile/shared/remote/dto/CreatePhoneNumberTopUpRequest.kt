/*
 * Serializable request body for a phone number top-up, with SerialName mapping the camelCase
 * properties to snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePhoneNumberTopUpRequest(
    val currency: String? = null,
    @SerialName("last_order_id")
    val lastOrderId: String,
    @SerialName("plan_id")
    val planId: String,
    @SerialName("promo_id")
    val promoId: String? = null,
    @SerialName("points_info")
    val pointsInfo: PointsInfo? = null
) : APIRequestModel
