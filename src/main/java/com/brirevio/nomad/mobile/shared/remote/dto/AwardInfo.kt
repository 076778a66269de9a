/*
 * Models award details for kotlinx.serialization, mapping snake_case JSON keys onto camelCase
 * properties; every field is nullable, and multiCurrency nests a list of ReferralCurrency objects.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The credit amount is a Float and the points an Int, each with its own unit string.
 */
@Serializable
data class AwardInfo(
    @SerialName("award_credits_amount") val awardCreditsAmount : Float?,
    @SerialName("award_credits_symbol") val awardCreditsSymbol : String?,
    @SerialName("award_credits_points") val awardCreditsPoints : Int?,
    @SerialName("award_credits_unit") val awardCreditsUnit : String?,
    @SerialName("award_type") val awardType : String?,
    @SerialName("award_credits_points_unit") val awardCreditsPointsUnit : String?,
    @SerialName("multi_currency") val multiCurrency : List<ReferralCurrency>?
)
