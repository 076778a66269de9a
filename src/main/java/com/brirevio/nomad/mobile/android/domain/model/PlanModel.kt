/*
 * Represents one purchasable data plan built from a remote PlanInfo, and turns its raw numbers
 * into display strings, tags and a sort order. from() fills the model and appends to its currency
 * and network lists, and the formatted getters then read those fields. Each ByCurrency method
 * first looks in multiCurrency for the entry whose priceUnit equals
 * CurrencySettings.currentCurrencyUnit(), and falls back to the plan's own price fields when none
 * matches. The companion comparators order plan lists using isOnSale, isTagged, isBigPackage and a
 * converted amount, and its provider checks match an uppercased provider name against fixed
 * constants.
 */
package com.brirevio.nomad.mobile.android.domain.model

import android.text.TextUtils
import app.util.CurrencySettings
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.PlanInfo
import app.util.NumberFormatUtil
import amount.convertAmount
import app.clicklisteners.copyNullFieldsFrom
import app.clicklisteners.getColor
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import java.io.Serializable
import java.util.Comparator
import java.util.Locale

/**
 * Constructor values are read-only except key and the unlimited and day-plan fields, which can be
 * set after construction; the three mutable lists are filled in place by from().
 */
open class PlanModel(
    val name: String? = null,
    val id: String? = null,
    val duration: Int? = null,
    val durationUnit: String? = null,
    val coverage: List<String>? = null,
    val regionCoverage: List<String>? = null,
    val originalAmount: Float? = null,
    val originalAmountUnit: String? = null,
    val amount: Float? = null,
    val amountUnit: String? = null,
    val originalPrice: Float? = null,
    val price: Float? = null,
    val priceUnit: String? = null,
    val priceSymbol: String? = null,
    val multiCurrency: MutableList<CurrencyModel> = mutableListOf(),
    val serviceType: String? = null,
    val provider: String? = null,
    val speed: String? = null,
    val planDetailLink: String? = null,
    val eSimDetailLink: String? = null,
    val refundPolicyLink: String? = null,
    val tAndCLink: String? = null,
    val addonLink: String? = null,
    val addonDetailLink: String? = null,
    val category: String? = null,
    val network: MutableList<NetworkModel> = mutableListOf(),
    val originalNetwork: MutableList<NetworkModel> = mutableListOf(),
    val applicableOrderTypes: List<String>? = null,
    val experimentTag: String? = null,
    val onSaleTag: Boolean? = null,
    val supportCalls: Boolean? = null,
    val checkoutNotice: List<String>? = null,
    val activationNotice: String? = null,
    var key: String? = null,
    var isUnlimited: Boolean? = null,
    var isDayPlan: Boolean? = null,
    var dayPlanAmount: Float? = null,
    var dayPlanAmountUnit: String? = null,
    var dayPlanLink: String? = null
) : Serializable {

    // Where an add-on plan applies: the country (regionName) or the region (regionCode, with
    // regionPlan set) it was fetched for.
    var regionName: String? = null
    var regionCode: String? = null
    var regionPlan: Boolean = false

    // Any null returned by the formatter becomes an empty string, so callers never receive null
    // here.
    val formattedAmount: String
        get() = NumberFormatUtil.formatFloat(amount, "0.##") ?: ""

    val formattedOriginalAmount: String
        get() = NumberFormatUtil.formatFloat(originalAmount, "0.##") ?: ""

    // Unlimited takes priority over day plan, which takes priority over the plain amount; the
    // day-plan branch passes "<dayPlanAmount> <dayPlanAmountUnit>" into the day_plan_plan_type
    // string.
    val formattedAmountAndUnit: String
        get() = if (isUnlimited == true)
            getString(R.string.country_plan_unlimited)
        else if (isDayPlan == true) {
            NumberFormatUtil.formatFloat(dayPlanAmount, "0.##")?.let {
                getFormattedString(R.string.day_plan_plan_type, "$it $dayPlanAmountUnit")
            } ?: ""
        } else
            NumberFormatUtil.formatFloat(amount, "0.##")?.let {
                "$it $amountUnit"
            } ?: ""

    // Symbol, number and unit are joined as "<symbol><price> <unit>", with a space only before the
    // unit.
    val formattedPriceAndUnit: String
        get() = NumberFormatUtil.formatFloat(price, "0.##")?.let {
            "$priceSymbol$it $priceUnit"
        } ?: ""

    // For DAY, a duration above 1 uses the plural string and 1 or less uses the singular, so 3
    // gives "3 " plus the days text; any other unit is printed as stored, for example "2 " plus
    // durationUnit.
    val formattedDuration: String
        get() = if (durationUnit == DAY) {
            duration?.let {
                if (it > 1) "$duration " + getString(R.string.region_plan_days)
                else "$duration " + getString(R.string.region_plan_day)
            } ?: "$duration $durationUnit"
        } else "$duration $durationUnit"

    val formattedDurationUnit: String
        get() = if (durationUnit == DAY) {
            duration?.let {
                if (it > 1) getString(R.string.region_plan_days)
                else getString(R.string.region_plan_day)
            } ?: durationUnit.toString()
        } else durationUnit.toString()

    // Symbol plus number with no unit; used as the fallback of
    // formattedPriceSymbolAndPriceByCurrency.
    private val formattedPrice: String
        get() = NumberFormatUtil.formatFloat(price, "0.##")?.let {
            "$priceSymbol$it"
        } ?: ""

    // Price per unit of amount, guarded so a null or zero amount yields "" instead of a division;
    // for example, price 10 and amount 4 give 2.5. It carries no symbol or unit.
    private val formattedRate: String
        get() = if (amount != null && price != null && amount != 0f) {
            NumberFormatUtil.formatFloat(price / amount, "0.##") ?: ""
        } else ""

    // If a currency entry matches but its price cannot be formatted, the elvis falls through to
    // the base price rather than returning empty.
    fun formattedPriceByCurrency(): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return (
                multiCurrency.firstOrNull { it.priceUnit == currencyUnit }
                    ?.let { NumberFormatUtil.formatFloat(it.price, "0.##") }
                    ?: NumberFormatUtil.formatFloat(price, "0.##")
                ).orEmpty()
    }

    // Unlike its siblings, this returns null rather than "" when neither price can be formatted.
    fun formattedOriginalPriceByCurrency(): String? {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return (
                multiCurrency.firstOrNull { it.priceUnit == currencyUnit }
                    ?.let { NumberFormatUtil.formatFloat(it.originalPrice, "0.##") }
                    ?: NumberFormatUtil.formatFloat(originalPrice, "0.##")
                )
    }

    // A matched entry's unit always equals the current currency unit; otherwise the plan's own
    // priceUnit is used.
    fun formattedPriceUnitByCurrency(): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.priceUnit ?: priceUnit.orEmpty()
    }

    fun formattedPriceSymbolByCurrency(): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.let { it.priceSymbol.toString() }
            ?: priceSymbol.orEmpty()
    }

    // With no matching entry, or a match whose price does not format, the result is the
    // base-currency formattedPrice.
    fun formattedPriceSymbolAndPriceByCurrency(): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.let {
            NumberFormatUtil.formatFloat(it.price, "0.##")?.let { price ->
                "${it.priceSymbol}$price"
            }
        } ?: formattedPrice
    }

    fun formattedPriceAndUnitByCurrency(): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.let {
            NumberFormatUtil.formatFloat(it.price, "0.##")?.let { price ->
                "${it.priceSymbol}$price ${it.priceUnit}"
            }
        } ?: formattedPriceAndUnit
    }

    // priceBase replaces the matched entry's price only when a currency entry matches; for
    // example, priceBase 12, amount 3, symbol "$" and amountUnit "GB" give "$4/GB". Without a
    // match it falls back to formattedRate, which uses the base price, ignores priceBase and has
    // no symbol or unit.
    fun formattedRateByCurrency(priceBase: Float? = null): String {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.let {
            val price = priceBase ?: it.price
            if (amount != null && price != null && amount != 0f) {
                NumberFormatUtil.formatFloat(price / amount, "0.##")?.let { dynamicPrice ->
                    "${it.priceSymbol}$dynamicPrice/$amountUnit"
                }
            } else null
        } ?: formattedRate
    }

    // Keeps networks whose coverage lists regionCode, drops nameless ones and removes duplicate
    // names; with no covering network the list is empty.
    fun getNetworkList(regionCode: String?) = network
        .filter { it.coverage?.contains(regionCode) == true }
        .mapNotNull { it.name }.distinct()

    fun getOriginalNetworkList(regionCode: String?) = originalNetwork
        .filter { it.coverage?.contains(regionCode) == true }
        .mapNotNull { it.name }.distinct()

    // Returns null both when there are no networks and when none covers regionCode; otherwise the
    // names are joined by joinToString's default ", " separator.
    fun formattedNetwork(regionCode: String?) = network.let {
        if (it.isEmpty()) null
        else it.filter { network -> network.coverage?.contains(regionCode) == true }
            .map { network -> network.name }.distinct().joinToString()
            .takeIf { names -> !TextUtils.isEmpty(names) }
    }

    // Collects speed types across all covering networks, removes duplicates and joins them with
    // "/", for example "4G/5G"; the result is null when there are none.
    fun getNetworkSpeedUnion(regionCode: String?) = network
        .filter { it.coverage?.contains(regionCode) == true }
        .flatMap { it.types.orEmpty() }.distinct()
        .let { if (it.isNotEmpty()) it.joinToString("/") else null }

    val isRegionalPlan: Boolean
        get() = !regionCoverage.isNullOrEmpty()

    // Entries are appended rather than replacing the lists, so calling from() twice on one model
    // duplicates the currency and network entries.
    fun from(from: PlanInfo) = apply {
        copyNullFieldsFrom(from)
        from.multiCurrency?.forEach { multiCurrency.add(CurrencyModel().copyNullFieldsFrom(it) as CurrencyModel) }
        from.network?.forEach { network.add(NetworkModel().copyNullFieldsFrom(it) as NetworkModel) }
        from.originalNetwork?.forEach { originalNetwork.add(NetworkModel().copyNullFieldsFrom(it) as NetworkModel) }
    }

    companion object {
        // Sale plans first, then tagged, then non-big packages; then larger amount, lower price, longer duration.
        val comparator: Comparator<PlanModel> = Comparator { firstPlan, secondPlan ->
            if (firstPlan.isOnSale && !secondPlan.isOnSale) -1
            else if (!firstPlan.isOnSale && secondPlan.isOnSale) 1
            else if (firstPlan.isTagged && !secondPlan.isTagged) -1
            else if (!firstPlan.isTagged && secondPlan.isTagged) 1
            else if (firstPlan.isBigPackage() && !secondPlan.isBigPackage()) 1
            else if (!firstPlan.isBigPackage() && secondPlan.isBigPackage()) -1
            else if (firstPlan.amountForCompare != secondPlan.amountForCompare) {
                // Amount sorts descending because the second plan is compared to the first, so 10
                // GB precedes 5 GB; a null amount on either side ends the comparison as equal
                // instead of moving on to price.
                secondPlan.amountForCompare?.compareTo(firstPlan.amountForCompare ?: return@Comparator 0) ?: 0
            } else if (firstPlan.price != secondPlan.price) {
                // Price sorts ascending and duration descending; a null on either side makes the
                // pair compare as equal.
                firstPlan.price?.compareTo(secondPlan.price ?: return@Comparator 0) ?: 0
            } else secondPlan.duration?.compareTo(firstPlan.duration ?: return@Comparator 0) ?: 0
        }

        // Smaller amount first, then shorter duration.
        val dayPlanComparator: Comparator<PlanModel> = Comparator { firstPlan, secondPlan ->
            if (firstPlan.amountForCompare != secondPlan.amountForCompare) {
                // Ascending amount; if either amount is null the pair is treated as equal and
                // duration is never consulted.
                firstPlan.amountForCompare?.compareTo(secondPlan.amountForCompare ?: return@Comparator 0) ?: 0
            } else firstPlan.duration?.compareTo(secondPlan.duration ?: return@Comparator 0) ?: 0
        }

        const val NEW_ESIM = "NEW_ESIM"
        const val TOPUP = "TOPUP"
        /**
         * The durationUnit value that switches formattedDuration and formattedDurationUnit to
         * localized day or days wording.
         */
        const val DAY = "DAY"
        const val PROVIDER_TELE2 = "TELE2"

        const val PROVIDER_TRUPHONE = "TRUPHONE"
        const val PROVIDER_ESIMGO = "ESIMGO"
        /**
         * The provider checks below uppercase with Locale.ENGLISH, so matching ignores case
         * independent of the device locale; a null provider always gives false.
         */
        const val PROVIDER_SINGTEL = "SINGTEL"

        fun isNeedActivate(provider: String?) =
            provider?.uppercase(Locale.ENGLISH)?.let { it == PROVIDER_TRUPHONE || it == PROVIDER_TELE2 }
                ?: false

        fun isNeedCheckInstallStatus(provider: String?) =
            provider?.uppercase(Locale.ENGLISH)?.let { it == PROVIDER_TRUPHONE || it == PROVIDER_ESIMGO }
                ?: false

        fun isSupportDirectInstall(provider: String?) =
            provider?.uppercase(Locale.ENGLISH)?.let { it == PROVIDER_SINGTEL } ?: false
    }

    // Amount converted to bytes; unlimited and day plans have no comparable amount.
    private val amountForCompare: Float?
        get() = if (isUnlimited == true || isDayPlan == true) null else amountUnit?.let {
            // A null amountUnit or amount also yields null, and the comparators then treat such
            // plans as equal on amount.
            amount?.convertAmount(it, "BYTE")
        }

    // Case-insensitive prefix test, so "5g" and "5G" both match; a null speed gives false.
    fun support5G(): Boolean = speed?.startsWith("5g", true) ?: false

    // Any non-null originalAmount marks the plan as on sale, whatever its value.
    val isOnSale: Boolean
        get() = originalAmount != null || onSaleTag == true

    val isTagged: Boolean
        get() = !experimentTag.isNullOrEmpty()

    // Unlimited and day plans always count as big; otherwise only amounts in "GB" above 20
    // qualify, so 20 GB is not big, 21 GB is, and any amount in another unit is never big.
    fun isBigPackage() = if (isUnlimited == true || isDayPlan == true) true
    else amount?.let { amountUnit == "GB" && it > 20 } ?: false

    // Same currency lookup as the formatters, returning null when neither the matched entry nor
    // the base plan has a price.
    fun priceOnCurrency(): Float? {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.price ?: price
    }

    fun priceSymbolOnCurrency(): String? {
        val currencyUnit = CurrencySettings.currentCurrencyUnit()
        return multiCurrency.firstOrNull { it.priceUnit == currencyUnit }?.priceSymbol ?: priceSymbol
    }

    // text stays private so callers only see the version uppercased with the default locale by
    // getText().
    data class PlanTag(private val text: String, val textColor: Int) {

        fun getText(): String = text.uppercase()
    }

    // Builds a new list on each call, in the fixed order on sale, calls, experiment tag and promo,
    // so there are at most four tags.
    fun getTags(hasPromo: Boolean): MutableList<PlanTag> {
        val list = mutableListOf<PlanTag>()
        if (isOnSale) {
            list.add(
                PlanTag(
                    getString(R.string.country_plan_on_sale),
                    getColor(R.color.ginger_300)
                )
            )
        }
        if (supportCalls == true) {
            list.add(
                PlanTag(
                    getString(R.string.country_plan_calls),
                    getColor(R.color.blue_300)
                )
            )
        }

        // isTagged has already checked that experimentTag is non-empty, so the !! below cannot
        // throw.
        if (isTagged) {
            list.add(
                PlanTag(
                    experimentTag!!,
                    getColor(R.color.blue_300)
                )
            )
        }
        if (hasPromo) {
            list.add(
                PlanTag(
                    getString(R.string.order_promo_type),
                    getColor(R.color.primary_text)
                )
            )
        }
        return list
    }
}
