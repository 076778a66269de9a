/*
 * Models a payment record decoded from JSON by kotlinx.serialization, with SerialName mapping
 * snake_case keys; no field has a default, so under default Json settings each key must appear,
 * though it may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Promo and points details decode as nested objects under promo_info and nomad_points_info.
 */
@Serializable
data class PaymentInfo(
    @SerialName("transaction_id")
    val transactionId: String?,
    @SerialName("payment_type")
    val paymentType: String?,
    val number: String?,
    val amount: Float?,
    @SerialName("amount_unit")
    val amountUnit: String?,
    @SerialName("price_symbol")
    val priceSymbol: String?,
    @SerialName("promo_info")
    val paymentPromoInfo: PaymentPromoInfo?,
    @SerialName("nomad_points_info")
    val paymentPointsInfo: PaymentPointsInfo?,
    val refunded: Boolean?,
    @SerialName("refund_amount")
    val refundAmount: Float?,
)
