/*
 * Holds a quoted price decoded from JSON: an amount with its unit and symbol, return and promo
 * return points, and nested promo and points details, each nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Multi-word JSON keys are snake_case and mapped to the camelCase properties through SerialName.
 */
@Serializable
data class GetFinalPriceResponse(
    val amount: Float?,
    @SerialName("amount_unit")
    val amountUnit: String?,
    @SerialName("price_symbol")
    val priceSymbol: String?,
    @SerialName("return_points")
    val returnPoints: Int?,
    @SerialName("promo_return_points")
    val promoReturnPoints: Int?,
    @SerialName("promo_info")
    val promoInfo: PaymentPromoInfo?,
    @SerialName("nomad_points_info")
    val nomadPointsInfo: PaymentPointsInfo?
) : APIResponseModel
