package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values shared by the plans that name this template. Each property has the name and type of the
 * PlanInfo / PlanModel property it fills through copyNullFieldsFrom.
 */
@Serializable
data class PlanTemplate(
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
    @SerialName("support_calls")
    val supportCalls: Boolean? = null,
    @SerialName("activation_notice")
    val activationNotice: String? = null
)
