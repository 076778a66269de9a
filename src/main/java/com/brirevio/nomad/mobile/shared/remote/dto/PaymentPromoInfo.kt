/*
 * Models a payment promo decoded by kotlinx.serialization from snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each key must be present, but its value may be null.
 */
@Serializable
data class PaymentPromoInfo(

    @SerialName("id")
    val id: String?,

    @SerialName("amount")
    val amount: Float?,

    @SerialName("amount_unit")
    val amountUnit: String?,

    @SerialName("amount_symbol")
    val amountSymbol: String?

)
