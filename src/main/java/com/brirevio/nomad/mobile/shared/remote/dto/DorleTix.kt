/*
 * Describes one remote plan record as a kotlinx.serialization data class that JSON is decoded into
 * and encoded from. Snake_case JSON keys map to camelCase properties through @SerialName, and the
 * other properties use their own names as keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and has no default, so a JSON null decodes to null, but whether an
 * absent key is accepted depends on the Json configuration in use.
 */
@Serializable
data class DorleTix(
        @SerialName("addon_detail_link")
        val addonDetailLink: String?,
        @SerialName("addon_link")
        val addonLink: String?,
        val coverage: List<String?>?,
        val currency: Map<String, CurrencyInfo>?,
        val description: String?,
        val duration: Int?,
        @SerialName("duration_unit")
        val durationUnit: String?,
        val id: String?,
        @SerialName("mms_quota")
        val mmsQuota: Int?,
        @SerialName("mms_quota_unit")
        val mmsQuotaUnit: String?,
        @SerialName("multi_currency")
        val multiCurrency: kotlin.collections.List<CurrencyInfo>?,
        val name: String?,
        @SerialName("phone_number_detail_link")
        val phoneNumberDetailLink: String?,
        @SerialName("plan_detail_link")
        val planDetailLink: String?,
        val provider: String?,
        @SerialName("refund_policy_link")
        val refundPolicyLink: String?,
        @SerialName("sms_quota")
        val smsQuota: Int?,
        @SerialName("sms_quota_unit")
        val smsQuotaUnit: String?,
        @SerialName("t_and_c_link")
        val tAndCLink: String?,
        val type: String?,

        val country: String?,
        val price: Float?,
        @SerialName("price_unit")
        val priceUnit: String?,
        @SerialName("price_symbol")
        val priceSymbol: String?
)
