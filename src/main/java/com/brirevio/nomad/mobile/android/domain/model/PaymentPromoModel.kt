/*
 * Describes a promotion applied to a payment and shows its value as deduction text, in the same
 * form as the points model.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.NumberFormatUtil

import java.io.Serializable

data class PaymentPromoModel(
    val id: String? = null,
    val amount: Float? = null,
    val amountUnit: String? = null,
    val amountSymbol: String? = null
): Serializable {
    val formatPromoInfo: String? get() {
        // A null amount gives null, and taking the absolute value keeps the single leading minus
        // for either sign.
        return amount?.let {
            val formatPromoAmount =
                NumberFormatUtil.formatFloat(
                    kotlin.math.abs(it),
                    "0.##"
                )
            "-$amountSymbol$formatPromoAmount $amountUnit"
        }
    }
}
