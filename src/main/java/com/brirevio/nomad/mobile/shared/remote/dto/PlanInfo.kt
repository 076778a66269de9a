package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plan as get_products sends it. Property names and types match PlanModel's, since PlanModel.from
 * fills the model with copyNullFieldsFrom; the templates named in templateNames are copied into the
 * same object before that. Every field defaults to null.
 */
@Serializable
open class PlanInfo(
    val name: String? = null,
    val id: String? = null,
    val duration: Int? = null,
    @SerialName("duration_unit")
    val durationUnit: String? = null,
    val coverage: List<String>? = null,
    @SerialName("region_coverage")
    val regionCoverage: List<String>? = null,
    @SerialName("original_amount")
    val originalAmount: Float? = null,
    @SerialName("original_amount_unit")
    val originalAmountUnit: String? = null,
    val amount: Float? = null,
    @SerialName("amount_unit")
    val amountUnit: String? = null,
    @SerialName("original_price")
    val originalPrice: Float? = null,
    val price: Float? = null,
    @SerialName("price_unit")
    val priceUnit: String? = null,
    @SerialName("price_symbol")
    val priceSymbol: String? = null,
    @SerialName("multi_currency")
    val multiCurrency: List<CurrencyInfo>? = null,
    @SerialName("service_type")
    val serviceType: String? = null,
    val provider: String? = null,
    val speed: String? = null,
    @SerialName("plan_detail_link")
    val planDetailLink: String? = null,
    @SerialName("esim_detail_link")
    val eSimDetailLink: String? = null,
    @SerialName("refund_policy_link")
    val refundPolicyLink: String? = null,
    @SerialName("t_and_c_link")
    val tAndCLink: String? = null,
    @SerialName("addon_link")
    val addonLink: String? = null,
    @SerialName("addon_detail_link")
    val addonDetailLink: String? = null,
    val category: String? = null,
    val network: List<NetworkInfo>? = null,
    @SerialName("original_network")
    val originalNetwork: List<NetworkInfo>? = null,
    @SerialName("applicable_order_types")
    val applicableOrderTypes: List<String>? = null,
    @SerialName("experiment_tag")
    val experimentTag: String? = null,
    @SerialName("on_sale_tag")
    val onSaleTag: Boolean? = null,
    @SerialName("support_calls")
    val supportCalls: Boolean? = null,
    @SerialName("checkout_notice")
    val checkoutNotice: List<String>? = null,
    @SerialName("activation_notice")
    val activationNotice: String? = null,
    val key: String? = null,
    @SerialName("is_unlimited")
    val isUnlimited: Boolean? = null,
    @SerialName("is_day_plan")
    val isDayPlan: Boolean? = null,
    @SerialName("day_plan_amount")
    val dayPlanAmount: Float? = null,
    @SerialName("day_plan_amount_unit")
    val dayPlanAmountUnit: String? = null,
    @SerialName("day_plan_link")
    val dayPlanLink: String? = null,
    @SerialName("template_names")
    val templateNames: List<String>? = null
)
