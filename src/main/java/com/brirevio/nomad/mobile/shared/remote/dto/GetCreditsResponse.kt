/*
 * Models the credits reply: a points balance and its unit, currency display details, a rate, a
 * guide link, the sum of points expiring soon with their expiry time, and per-currency entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each snake_case JSON key to its camelCase property; the currency rate is kept as
 * text rather than a number.
 */
@Serializable
class GetCreditsResponse(
    val points: Int?,
    @SerialName("points_unit")
    val pointsUnit: String?,
    @SerialName("currency_unit")
    val currencyUnit: String?,
    @SerialName("currency_symbol")
    val currencySymbol: String?,
    @SerialName("currency_rate")
    val currencyRate: String?,
    @SerialName("guide_link")
    val guideLink: String?,
    @SerialName("expiry_soon_points_sum")
    val expirySoonPointsSum: Int?,
    @SerialName("expiry_time")
    val expiryTime: String?,
    @SerialName("multi_currency")
    val multiCurrency: List<CreditsMultiCurrency>?
) : APIResponseModel
