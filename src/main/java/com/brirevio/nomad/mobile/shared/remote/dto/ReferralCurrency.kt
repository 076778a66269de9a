/*
 * Serializable model of one referral amount in a single currency, with fields mapped from
 * snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralCurrency(
    @SerialName("currency_unit")
    val currencyUnit: String?,
    @SerialName("currency_symbol")
    val currencySymbol: String?,
    @SerialName("currency_amount")
    val currencyAmount: Float?
)
