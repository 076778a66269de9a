/*
 * Defines the JSON body for creating a top-up order, which the code marks as an APIRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps properties to snake_case keys, and countryCode and regionCode go out as country
 * and region; currency is nullable but has no default, so callers must pass it.
 */
@Serializable
class CreateTopUpOrderRequest(
    val iccid: String,
    @SerialName("last_order_id") val lastOrderId: String,
    val currency: String?,
    @SerialName("plan_id") val planId: String,
    @SerialName("country") val countryCode: String? = null,
    @SerialName("region") val regionCode: String? = null,
    val device: DeviceInfo,
    @SerialName("promo_id") val promoId: String? = null,
    @SerialName("points_info") val pointsInfo: PointsInfo? = null
) : APIRequestModel
