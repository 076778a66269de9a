/*
 * Holds a final price built from GetFinalPriceResponse: from copies top-level fields and builds
 * promo and points sub-models only when the response carries them. formattedPrice then renders the
 * amount for display.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import app.util.NumberFormatUtil

import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse

data class FinalPriceModel(
    val amount: Float? = null,
    val amountUnit: String? = null,
    val priceSymbol: String? = null,
    val returnPoints: Int? = null,
    val promoReturnPoints: Int? = null,
    var paymentPromoModel: PaymentPromoModel? = null,
    var paymentPointsModel: PaymentPointsModel? = null
) : IDomainResponseModel {

    fun from(from: GetFinalPriceResponse): FinalPriceModel {
        copyNullFieldsFrom(from)
        // Absent sections leave any existing sub-model untouched rather than clearing it.
        if (from.promoInfo != null) {
            paymentPromoModel = PaymentPromoModel().copyNullFieldsFrom(from.promoInfo) as PaymentPromoModel
        }

        if (from.nomadPointsInfo != null) {
            paymentPointsModel = PaymentPointsModel().copyNullFieldsFrom(from.nomadPointsInfo) as PaymentPointsModel
        }
        return this
    }

    val formattedPrice: String get() {
        // The formatted text sits between symbol and unit, e.g. text "12.5", symbol "$", unit
        // "USD" gives "$12.5 USD".
        val formattedAmount = NumberFormatUtil.formatFloat(amount, "0.##")
        // A null formatted amount gives an empty string, while a null symbol or unit prints as
        // "null" through the string template.
        return if (formattedAmount != null) "$priceSymbol${formattedAmount} $amountUnit" else ""
    }
}
