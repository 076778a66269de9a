/*
 * Serializable model of a referral's type and credit reward, read from snake_case JSON keys; every
 * field is nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds a single credit amount, unit and symbol beside a multi_currency list of ReferralCurrency
 * entries, one amount for each currency.
 */
@Serializable
data class ReferralInfo(
    @SerialName("referral_credits_unit")
    val referralCreditsUnit: String?,
    @SerialName("referral_type")
    val referralType: String?,
    @SerialName("referral_credits_amount")
    val referralCreditsAmount: Float?,
    @SerialName("referral_credits_symbol")
    val referralCreditsSymbol: String?,
    @SerialName("multi_currency")
    val multiCurrency: List<ReferralCurrency>?
)
