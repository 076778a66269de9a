/*
 * Models a promotion whose name, description and price change can be overridden per currency, and
 * uses it to price an order and to rank the promotions offered for it. A model is filled from a
 * PromoInfo through from(), which also appends its per-currency entries. The pricing methods look
 * up the entry matching the current currency unit and fall back to the base fields when there is
 * no match. The companion object splits a list of promotions into those matching an order's type,
 * plan and country or region, and the rest, each sorted by saving.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.CurrencySettings
import app.clicklisteners.copyNullFieldsFrom
import app.util.NumberFormatUtil
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.shared.remote.dto.PromoInfo
import java.io.Serializable
import java.util.ArrayList
import java.util.Comparator

data class PromoModel(val id: String? = null,
                      val groupId: String? = null,
                      val seq: Int? = null,
                      val type: String? = null,
                      val name: String? = null,
                      val code: String? = null,
                      val img: String? = null,
                      val summary: String? = null,
                      val description: List<String>? = null,
                      val metaDescription: String? = null,
                      val metaLink: String? = null,
                      val startTime: String? = null,
                      val endTime: String? = null,
                      val applicablePlans: List<String>? = null,
                      val applicableCountries: List<String>? = null,
                      val applicableRegions: List<String>? = null,
                      val applicableOrderTypes: List<String>? = null,
                      val maxCount: Int? = null,
                      val remainingCount: Int? = null,
                      val priceChangeType: Int? = null,
                      val priceChangeAmount: Float? = null,
                      val priceUnit: String? = null,
                      val multiCurrency: MutableList<PromoCurrencyModel> = ArrayList(),
) : IDomainResponseModel, Serializable {

    /**
     * Falls back to the base name both when no entry matches the current currency unit and when
     * the matching entry's name is null.
     */
    fun nameOnCurrency(): String? {
        val priceUnit = CurrencySettings.currentCurrencyUnit()

        return multiCurrency.find { it.priceUnit == priceUnit }?.name ?: this.name
    }

    /**
     * Same lookup as nameOnCurrency, so a matching entry with a null description also falls back
     * to the base description.
     */
    fun descriptionOnCurrency(): List<String>? {
        val priceUnit = CurrencySettings.currentCurrencyUnit()

        return multiCurrency.find { it.priceUnit == priceUnit }?.description ?: this.description
    }

    /**
     * Only the amount comes from the currency entry; priceChangeType is always the base one. The
     * result is null when no amount is found, when originPrice is null or when the type is
     * unknown.
     */
    fun promoPrice(originPrice: Float?): Float? {
        val priceUnit = CurrencySettings.currentCurrencyUnit()
        return (multiCurrency.find { it.priceUnit == priceUnit }?.priceChangeAmount
                ?: this.priceChangeAmount)
                ?.let { priceChangeAmount ->
                    originPrice?.let {
                        when (priceChangeType) {
                            // Subtracts the amount, floored at zero: price 10 with amount 15 gives
                            // 0.
                            PRICE_CHANGE_TYPE_ABSOLUTE -> {
                                (it - priceChangeAmount).coerceAtLeast(0f)
                            }
                            PRICE_CHANGE_TYPE_PERCENTAGE -> {
                                // The amount acts as a multiplier: price 50 with 0.8 gives 40. An
                                // amount of 1 or more leaves the price unchanged.
                                it * if (priceChangeAmount >= 1) {
                                    1f
                                } else {
                                    priceChangeAmount
                                }
                            }
                            // The amount is the new price itself, but it is still only returned
                            // when originPrice is non-null.
                            PRICE_CHANGE_TYPE_FINAL -> {
                                priceChangeAmount
                            }
                            else -> null
                        }
                    }
                }
    }

    /**
     * The digits are formatted with the pattern "0.##", so at most two decimals follow the symbol.
     */
    fun formattedPromoPrice(originPrice: Float?, priceSymbol: String) =
            priceSymbol + NumberFormatUtil.formatFloat(promoPrice(originPrice), "0.##")

    /**
     * Mutates and returns this instance. Currency entries are appended to the existing list, not
     * swapped in.
     */
    fun from(from: PromoInfo): PromoModel {
        this.copyNullFieldsFrom(from)

        from.multiCurrency?.forEach {
            multiCurrency.add(PromoCurrencyModel().from(it))
        }

        return this
    }

    /**
     * The comparator below treats a null result here as a missing end time.
     */
    fun getEndTimeMillis() = TimeFormatUtil.parseTimeMillis(this.endTime)

    /**
     * Saving used to rank promotions. Unlike promoPrice, it reads only the base priceChangeAmount,
     * never a currency override. Missing data or an unknown type yields 0.
     */
    fun cheapAmount(originPrice: Float?): Float {
        when (priceChangeType) {
            PRICE_CHANGE_TYPE_ABSOLUTE -> {
                // Returns the amount as is, not capped by the price.
                return priceChangeAmount ?: 0f
            }
            PRICE_CHANGE_TYPE_PERCENTAGE -> {
                if (originPrice != null) {
                    if (priceChangeAmount != null && (priceChangeAmount <= 1)) {
                        // Price 50 with 0.8 gives a saving of 10. Amounts above 1 fall through to
                        // 0.
                        return originPrice * (1 - priceChangeAmount)
                    }
                }
            }
            PRICE_CHANGE_TYPE_FINAL -> {
                if (originPrice != null) {
                    if (priceChangeAmount != null) {
                        // Price 50 with a final price of 35 gives 15. A final price above the
                        // original gives a negative saving.
                        return originPrice - priceChangeAmount
                    }
                }
            }
        }

        return 0f
    }

    companion object {
        const val PRICE_CHANGE_TYPE_ABSOLUTE = 1
        const val PRICE_CHANGE_TYPE_PERCENTAGE = 2
        const val PRICE_CHANGE_TYPE_FINAL = 3

        // Orders by end time, then by sequence; promos missing either come after the others and
        // compare as equal among themselves
        val comparator = Comparator<PromoModel> { o1, o2 ->
            val end1 = o1.getEndTimeMillis()
            val end2 = o2.getEndTimeMillis()

            if (end1 != null && o1.seq != null && end2 != null && o2.seq != null) {
                if (end1 != end2) {
                    end1.compareTo(end2)
                } else {
                    compareValues(o1.seq, o2.seq)
                }
            } else if (end1 != null && o1.seq != null) {
                -1
            } else if (end2 != null && o2.seq != null) {
                1
            } else {
                0
            }
        }

        /**
         * Each check must pass, and a null list fails it. When curTrialId is present, only
         * countries are checked and curPackageId is ignored. With neither id, nothing matches.
         */
        fun condition(promo: PromoModel, curPlanId: String, orderType: String, curTrialId: String?, curPackageId: String?): Boolean {
            if (promo.applicableOrderTypes == null || !promo.applicableOrderTypes.contains(orderType)) {
                return false
            }

            if (!(promo.applicablePlans != null && promo.applicablePlans.contains(curPlanId))) {
                return false
            }

            if (curTrialId != null) {
                return promo.applicableCountries?.contains(curTrialId) == true
            } else if (curPackageId != null) {
                return promo.applicableRegions?.contains(curPackageId) == true
            }

            return false
        }

        /**
         * Returns null only for a null list. The largest saving comes first, and the stable sort
         * keeps input order among ties.
         */
        fun getApplicablePromos(originalPrice: Float?, promos: List<PromoModel>?, curPlanId: String, orderType: String, curTrialId: String?, curPackageId: String?): List<PromoModel>? {
            if (promos == null) {
                return null
            }

            val applicableList = ArrayList<PromoModel>()

            promos.forEach {
                if (condition(it, curPlanId, orderType, curTrialId, curPackageId)) {
                    applicableList.add(it)
                }
            }

            return applicableList.sortedByDescending { it.cheapAmount(originalPrice) }
        }

        /**
         * Picks the largest saving, since getApplicablePromos sorts by it in descending order.
         */
        fun getMostApplicablePromo(originPrice: Float?, promos: List<PromoModel>?, planId: String, orderType: String, curTrialId: String?, curPackageId: String?): PromoModel? {
            val applicablePromos = getApplicablePromos(originPrice, promos, planId, orderType, curTrialId, curPackageId)

            if (applicablePromos != null && applicablePromos.isNotEmpty()) {
                return applicablePromos[0]
            }

            return null
        }

        /**
         * The complement of getApplicablePromos: promotions failing condition, in the same saving
         * order.
         */
        fun getOtherPromos(originalPrice: Float?, promos: List<PromoModel>?, curPlanId: String, orderType: String, curTrialId: String?, curPackageId: String?): List<PromoModel>? {
            if (promos == null) {
                return null
            }

            val applicableList = ArrayList<PromoModel>()

            promos.forEach {
                if (!condition(it, curPlanId, orderType, curTrialId, curPackageId)) {
                    applicableList.add(it)
                }
            }

            return applicableList.sortedByDescending { it.cheapAmount(originalPrice) }
        }
    }
}
