/*
 * Holds referral credit details plus per-currency entries, and builds the price text shown to the
 * user. `from` fills the fields and appends one currency model per source entry. `referralPrice`
 * then picks the entry matching the current currency setting.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.CurrencySettings
import app.clicklisteners.copyNullFieldsFrom
import app.util.NumberFormatUtil
import com.brirevio.nomad.mobile.shared.remote.dto.ReferralInfo

data class ReferralInfoModel(
    val referralCreditsUnit: String? = null,
    val referralType: String? = null,
    val referralCreditsAmount: Float? = null,
    val referralCreditsSymbol: String? = null,
    val multiCurrency: MutableList<ReferralCurrencyModel> = mutableListOf(),
) {
    private val formatReferralCreditsAmount: String?
        get() = NumberFormatUtil.formatFloat(referralCreditsAmount, "0.##")

    fun from(from: ReferralInfo): ReferralInfoModel {
        copyNullFieldsFrom(from)
        // Appends entries, so a repeated `from` call duplicates them. Until `from` runs, the list
        // is empty and `referralPrice` uses only the base credits.
        from.multiCurrency?.forEach { item ->
            multiCurrency.add(ReferralCurrencyModel().copyNullFieldsFrom(item) as ReferralCurrencyModel)
        }
        return this
    }

    // Prefers the entry for the default currency unit, falling back to the base referral credits.
    val referralPrice: String get() {
        val defaultCurrencyUnit = CurrencySettings.currentCurrencyUnit()
        // find returns the first entry with a matching unit, so later duplicates are ignored. If
        // no entry matches, it returns null.
        val savedCurrency = multiCurrency.find { it.currencyUnit == defaultCurrencyUnit }
        // Symbol and amount fall back separately, so a matched entry lacking a symbol is paired
        // with referralCreditsSymbol. With no match, symbol "$" and amount 10 give "$10". With
        // nothing set, the result is "".
        val curSymbol = savedCurrency?.currencySymbol ?: referralCreditsSymbol ?: ""
        val curAmount = savedCurrency?.formatCurrencyAmount ?: formatReferralCreditsAmount ?: ""
        return curSymbol + curAmount
    }
}
