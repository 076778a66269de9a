/*
 * A serializable plan model that is filled from the remote DorleTix DTO and formats its price,
 * duration and SMS quota for display. `from` runs copyNullFieldsFrom on this instance with the
 * DTO, then copies each currency entry into new CurrencyModel objects. The per-currency price
 * helpers and the comparator each pick the first multiCurrency entry whose priceUnit equals
 * CurrencySettings.currentCurrencyUnit(). So their results depend on that setting at the moment of
 * the call, not when the model was built.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.CurrencySettings
import app.clicklisteners.copyNullFieldsFrom
import app.clicklisteners.getString
import app.util.NumberFormatUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.DorleTix
import java.io.Serializable

data class DorleTixModel(
    val addonDetailLink: String? = null,
    val addonLink: String? = null,
    val coverage: List<String>? = null,
    val currency: MutableMap<String, CurrencyModel> = mutableMapOf(),
    val description: String? = null,
    val duration: Int? = null,
    val durationUnit: String? = null,
    val id: String? = null,
    val mmsQuota: Int? = null,
    val mmsQuotaUnit: String? = null,
    val multiCurrency: MutableList<CurrencyModel> = mutableListOf(),
    val name: String? = null,
    val phoneNumberDetailLink: String? = null,
    val planDetailLink: String? = null,
    val provider: String? = null,
    val refundPolicyLink: String? = null,
    val smsQuota: Int? = null,
    val smsQuotaUnit: String? = null,
    val tAndCLink: String? = null,
    val type: String? = null,
    val applicableOrderTypes: List<String>? = null,
    val country: String? = null,
    val price: Float? = null,
    val priceUnit: String? = null,
    val priceSymbol: String? = null,
) : Serializable {

    companion object {
        const val DAY = "DAY"
        const val TEXT = "text"

        const val NEW_NUMBER = "NEW_NUMBER"
        const val NUMBER_TOPUP = "NUMBER_TOPUP"

        // Orders plans by price in the selected currency; plans lacking that price sort after priced plans
        val comparator: java.util.Comparator<DorleTixModel> = Comparator { dorleTix1, dorleTix2 ->
            var result = 0
            // When both plans have a price in the selected currency, the floats are compared
            // directly, so 5.0 sorts before 9.5.
            if (dorleTix1.priceOnCurrency() != null && dorleTix2.priceOnCurrency() != null)
                result =
                    dorleTix1.priceOnCurrency()!!.compareTo(dorleTix2.priceOnCurrency()!!)
            else if (dorleTix1.priceOnCurrency() != null || dorleTix2.priceOnCurrency() != null)
                result = if (dorleTix1.priceOnCurrency() == null) 1 else -1
            // When neither plan has a price, the result stays 0 and the two count as equal.
            result
        }
    }

    /**
     * Mutates and returns this instance rather than a new one. Calling it again on the same
     * instance adds the DTO's multiCurrency entries to the list a second time and overwrites
     * currency entries that share a key.
     */
    fun from(sp: DorleTix?): DorleTixModel {
        this.copyNullFieldsFrom(sp)

        // Each DTO value goes through copyNullFieldsFrom on a new CurrencyModel, and the result is
        // cast back to CurrencyModel before it is stored.
        sp?.currency?.forEach { (key, value) ->
            currency[key] = CurrencyModel().copyNullFieldsFrom(value) as CurrencyModel
        }

        sp?.multiCurrency?.forEach { value ->
            multiCurrency.add(CurrencyModel().copyNullFieldsFrom(value) as CurrencyModel)
        }

        return this
    }

    fun priceOnCurrency(): Float? {
        val selectedPriceUnit = CurrencySettings.currentCurrencyUnit()
        // The first entry whose priceUnit equals CurrencySettings.currentCurrencyUnit() wins; with no match the result is null.
        val selectedCurrency = multiCurrency.firstOrNull {
            it.priceUnit == selectedPriceUnit
        }

        return selectedCurrency?.price
    }

    fun priceSymbolOnCurrency(): String {
        val selectedPriceUnit = CurrencySettings.currentCurrencyUnit()
        val selectedCurrency = multiCurrency.firstOrNull {
            it.priceUnit == selectedPriceUnit
        }

        // With no matching entry, the null symbol becomes the text "null", whereas
        // priceUnitByCurrency returns "" in the same case.
        return selectedCurrency?.priceSymbol.toString()
    }

    fun priceUnitByCurrency(): String {
        val selectedPriceUnit = CurrencySettings.currentCurrencyUnit()
        val selectedCurrency = multiCurrency.firstOrNull {
            it.priceUnit == selectedPriceUnit
        }

        return selectedCurrency?.priceUnit ?: ""
    }

    fun formattedPriceAndUnitByCurrency(): String {
        val selectedPriceUnit = CurrencySettings.currentCurrencyUnit()
        val selectedCurrency = multiCurrency.firstOrNull {
            it.priceUnit == selectedPriceUnit
        }
        val formattedPrice = selectedCurrency?.let { NumberFormatUtil.formatFloat(it.price, "0.##") }

        // If formatFloat gives "12.5" for an entry with symbol "$" and unit "USD", the result is
        // "$12.5 USD". With no matching entry it is "".
        return if (formattedPrice != null) {
            "${selectedCurrency?.priceSymbol}$formattedPrice ${selectedCurrency?.priceUnit}"
        } else {
            ""
        }
    }

    fun formattedPriceByCurrency(): String {
        val selectedPriceUnit = CurrencySettings.currentCurrencyUnit()
        val selectedCurrency = multiCurrency.firstOrNull {
            it.priceUnit == selectedPriceUnit
        }
        val formattedPrice = selectedCurrency?.let { NumberFormatUtil.formatFloat(it.price, "0.##") }

        return if (formattedPrice != null) {
            "${selectedCurrency?.priceSymbol}$formattedPrice"
        } else {
            ""
        }
    }

    val formattedAmountAndUnit: String get() {
        // Only the "text" unit is replaced by a localized word. A quota of 3 takes the plural
        // string, and 1, 0 or a negative value take the singular. A null quota prints as "null
        // text".
        val formattedAmountAndUnit = if (smsQuotaUnit == TEXT) {
            if (this.smsQuota == null) {
                "${this.smsQuota} $smsQuotaUnit"
            } else if (this.smsQuota!! > 1) {
                "${this.smsQuota} ${getString(R.string.sms_order_plan_quota_units)}"
            } else {
                "${this.smsQuota} ${getString(R.string.sms_order_plan_quota_unit)}"
            }
        } else {
            "${this.smsQuota} $smsQuotaUnit"
        }

        return formattedAmountAndUnit
    }

    val formattedPriceAndUnit: String get() {
        // The plan's own price fields are used first. The per-currency lookup is used only when
        // formatFloat returns null for price.
        val formattedPrice = NumberFormatUtil.formatFloat(price, "0.##")

        return if (formattedPrice != null) {
            "$priceSymbol$formattedPrice $priceUnit"
        } else {
            formattedPriceAndUnitByCurrency()
        }
    }

    val formattedDuration: String get() {
        // Pluralizes only DAY units: 7 takes region_plan_days, and 1 or less takes
        // region_plan_day. Other units, such as a null one, are printed as they stand.
        val formattedDuration = if (durationUnit == DAY) {
            if (this.duration == null) {
                "${this.duration} $durationUnit"
            } else if (this.duration!! > 1) {
                "${this.duration} ${getString(R.string.region_plan_days)}"
            } else {
                "${this.duration} ${getString(R.string.region_plan_day)}"
            }
        } else {
            "${this.duration} $durationUnit"
        }

        return formattedDuration
    }

    val formattedSmsQuotaUnit: String get() {
        // Returns only the unit word and no number, using different string resources from
        // formattedAmountAndUnit.
        return if (smsQuotaUnit == TEXT) {
            if (this.smsQuota == null) {
                "$smsQuotaUnit"
            } else if (this.smsQuota!! > 1) {
                getString(R.string.sms_plan_quota_units)
            } else {
                getString(R.string.sms_plan_quota_unit)
            }
        } else {
            // A null unit here yields the text "null".
            smsQuotaUnit.toString()
        }

    }

    /**
     * A null quota yields "".
     */
    val formattedSmsQuota get() = smsQuota?.toInt()?.toString() ?: ""
}
