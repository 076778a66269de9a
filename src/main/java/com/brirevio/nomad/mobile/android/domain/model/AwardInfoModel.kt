/*
 * Holds award credit details filled in place from an AwardInfo DTO by from(), then builds display
 * strings: a points label, and a price that prefers the currency entry matching the current
 * currency unit.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.CurrencySettings
import app.clicklisteners.copyNullFieldsFrom
import app.util.NumberFormatUtil
import com.brirevio.nomad.mobile.shared.remote.dto.AwardInfo

data class AwardInfoModel(
    val awardCreditsAmount: Float? = null,
    val awardCreditsSymbol: String? = null,
    val awardCreditsPoints: Int? = null,
    val awardCreditsUnit: String? = null,
    val awardType: String? = null,
    val awardCreditsPointsUnit: String? = null,
    val multiCurrency: MutableList<ReferralCurrencyModel> = mutableListOf()
) {

    /**
     * Mutates and returns this; currency entries are appended, not replaced, so a second call
     * lists each DTO currency again.
     */
    fun from(from: AwardInfo): AwardInfoModel {
        copyNullFieldsFrom(from)

        from.multiCurrency?.forEach {
            multiCurrency.add(ReferralCurrencyModel().copyNullFieldsFrom(it) as ReferralCurrencyModel)
        }

        return this
    }

    val awardPoints: String
        get() {
            // Nulls become empty strings, so 500 and "pts" give "500pts".
            val points = awardCreditsPoints ?: ""
            val pointsUnit = awardCreditsPointsUnit ?: ""
            return "$points${pointsUnit}"
        }

    val awardPrice: String
        get() {
            val currentUnit = CurrencySettings.currentCurrencyUnit()
            val optimalCurrency =
                multiCurrency.firstOrNull { it.currencyUnit == currentUnit }
            // Symbol and amount fall back separately, so a matching entry with a null amount still
            // shows the base credit amount.
            val symbol = optimalCurrency?.currencySymbol ?: awardCreditsSymbol ?: ""
            val amount = optimalCurrency?.formatCurrencyAmount ?: formatAwardCreditsAmount ?: ""
            return "$symbol$amount"
        }

    private val formatAwardCreditsAmount: String?
        get() {
            return NumberFormatUtil.formatFloat(awardCreditsAmount, "0.##")
        }
}
