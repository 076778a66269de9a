/*
 * Holds a user's credit points, their unit and per-currency rates, and derives display strings
 * from them. from fills an instance from a GetCreditsResponse and adds one
 * CreditsMultiCurrencyModel per response entry to multiCurrency. curCurrencyPrice and
 * curCurrencyRate then pick the entry whose currencyUnit equals
 * CurrencySettings.currentCurrencyUnit().
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.CurrencySettings
import app.util.NumberFormatUtil
import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsResponse
import java.io.Serializable

data class CreditsModel(val points: Int? = null,
                        val pointsUnit: String? = null,
                        val guideLink: String? = null,
                        val currencyUnit: String? = null,
                        val currencySymbol: String? = null,
                        val expirySoonPointsSum: Int? = null,
                        val expiryTime: String? = null,
                        val multiCurrency: MutableList<CreditsMultiCurrencyModel> = ArrayList(),
) : IDomainResponseModel, Serializable {
    /**
     * Treats missing points as zero, so the getters below never see null.
     */
    private val totalPoints: Int
        get() = points ?: 0

    // Only whole hundreds of points are available
    val availablePoints: Int
        get() = if (points != null && points >= 100) {
            // Drops the remainder below 100: 1234 gives 1200, and anything under 100 or null gives
            // 0.
            points - points % 100
        } else 0

    val formattedAvailablePoints: String
        get() = "$availablePoints$pointsUnit"

    val formattedTotalPoints: String
        get() = "$totalPoints$pointsUnit"

    val curCurrencyPrice: String?
        get() {
            val currentUnit = CurrencySettings.currentCurrencyUnit()
            return multiCurrency.find { it.currencyUnit == currentUnit }?.let {
                // Uses all points, not availablePoints. For example, 250 points at rate 0.5 gives
                // 2.5 * 0.5 = 1.25, and a null rate counts as 1. The getter returns null when no
                // entry matches the current unit.
                val price = totalPoints / 100f * (it.currencyRate ?: 1f)
                "= ${it.currencySymbol ?: ""}${NumberFormatUtil.formatFloat(price, "0.##")} ${it.currencyUnit ?: ""}"
            }
        }

    val curCurrencyRate: Float
        get() {
            val currentUnit = CurrencySettings.currentCurrencyUnit()
            // Falls back to 1 when no entry matches the current unit or the matching rate is null.
            return multiCurrency.find { it.currencyUnit == currentUnit }?.currencyRate ?: 1f
        }

    /**
     * Changes this instance and returns it. Response currencies are appended, so entries already
     * in multiCurrency stay.
     */
    fun from(from: GetCreditsResponse): CreditsModel {
        copyNullFieldsFrom(from)
        from.multiCurrency?.forEach {
            multiCurrency.add(CreditsMultiCurrencyModel().copyNullFieldsFrom(it) as CreditsMultiCurrencyModel)
        }
        return this
    }

    data class CreditsMultiCurrencyModel(val currencyUnit: String? = null,
                                         val currencySymbol: String? = null,
                                         val currencyRate: Float? = null,
    ) : Serializable
}
