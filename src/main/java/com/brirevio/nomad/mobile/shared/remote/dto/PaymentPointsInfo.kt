/*
 * Models payment points data decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, each key must be present in the JSON, even if its value is null.
 */
@Serializable
data class PaymentPointsInfo(

    @SerialName("amount")
    val amount: Float?,

    @SerialName("amount_unit")
    val amountUnit: String?,

    @SerialName("amount_symbol")
    val amountSymbol: String?,

    @SerialName("points")
    val points: Int?,

    @SerialName("points_unit")
    val pointsUnit: String?

)
