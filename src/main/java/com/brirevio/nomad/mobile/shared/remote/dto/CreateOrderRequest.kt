/*
 * Serializable body for creating an order, mapping Kotlin properties to snake_case JSON keys such
 * as plan_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * currency is nullable but has no default, so callers must pass it explicitly, even as null.
 */
@Serializable
class CreateOrderRequest(
    @SerialName("currency") val currency: String?,
    @SerialName("plan_id") val planId: String,
    @SerialName("country") val countryCode: String? = null,
    @SerialName("region") val regionCode: String? = null,
    @SerialName("device") val device: DeviceInfo,
    @SerialName("promo_id") val promoId: String? = null,
    @SerialName("points_info") val pointsInfo: PointsInfo? = null
) : APIRequestModel
