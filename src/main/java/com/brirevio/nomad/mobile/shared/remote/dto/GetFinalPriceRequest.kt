/*
 * Serializable request for a final price, where planId is required and every other field may be
 * null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps fields to snake_case JSON keys, and the null defaults let callers leave out
 * promo, points and type.
 */
@Serializable
data class GetFinalPriceRequest (
    val currency: String?,
    @SerialName("plan_id")
    val planId: String,
    @SerialName("promo_id")
    val promoId: String? = null,
    @SerialName("points_info")
    val pointsInfo: PointsInfo? = null,
    val type: String? = null
) : APIRequestModel
