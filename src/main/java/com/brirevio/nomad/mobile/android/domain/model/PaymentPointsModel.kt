/*
 * Describes points used on a payment and shows their money value as deduction text.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.NumberFormatUtil

import java.io.Serializable

data class PaymentPointsModel(
    val amount: Float? = null,
    val amountUnit: String? = null,
    val amountSymbol: String? = null,
    val points: Int? = null,
    val pointsUnit: String? = null
): Serializable {
    val formatPointsInfo: String? get() {
        // A null amount gives null. The sign is removed before the minus is added, so 5 and -5
        // both show as a deduction of 5.
        return amount?.let {
            val formatPointsAmount =
                NumberFormatUtil.formatFloat(
                    kotlin.math.abs(it),
                    "0.##"
                )
            "-$amountSymbol$formatPointsAmount $amountUnit"
        }
    }
}
