/*
 * Holds a referral amount in one currency and exposes it as a formatted string.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.NumberFormatUtil

data class ReferralCurrencyModel(
    val currencyUnit: String? = null,
    val currencySymbol: String? = null,
    val currencyAmount: Float? = null,
) {
    /**
     * Recomputed on every read, using the "0.##" pattern so at most two fraction digits are shown.
     */
    val formatCurrencyAmount: String?
        get() = NumberFormatUtil.formatFloat(currencyAmount, "0.##")
}
