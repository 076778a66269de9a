/*
 * Serializable body for ordering a phone number; unlike CreateOrderRequest, it requires a country
 * code and carries no device.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePhoneNumberOrderRequest(
    @SerialName("country") val countryCode: String,
    @SerialName("currency") val currency: String? = null,
    @SerialName("promo_id") val promoId: String? = null,
    @SerialName("plan_id") val planId: String,
    @SerialName("points_info")val pointsInfo: PointsInfo? = null
) : APIRequestModel
