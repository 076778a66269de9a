/*
 * Carries one payment's details as serializable data and turns its charged and refunded amounts
 * into symbol, number and unit display text.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.NumberFormatUtil

import java.io.Serializable

data class PaymentModel(
    val transactionId: String? = null,
    val paymentType: String? = null,
    val number: String? = null,
    val amount: Float? = null,
    val amountUnit: String? = null,
    val priceSymbol: String? = null,
    var paymentPromoModel: PaymentPromoModel? = null,
    var paymentPointsModel: PaymentPointsModel? = null,
    val refunded: Boolean? = null,
    val refundAmount: Float? = null
) : Serializable {
    val formatAmount: String get() {
        // A null from the formatter gives an empty string rather than null, and a null symbol or
        // unit is printed as the word null.
        return NumberFormatUtil.formatFloat(amount, "0.##")?.let {
            "$priceSymbol${it} $amountUnit"
        }.orEmpty()
    }

    val formatRefundAmount: String get() {
        return NumberFormatUtil.formatFloat(refundAmount, "0.##")?.let {
            "$priceSymbol${it} $amountUnit"
        }.orEmpty()
    }
}
