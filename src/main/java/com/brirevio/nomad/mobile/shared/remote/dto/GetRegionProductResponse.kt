package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * Add-on plans and the templates they name, in the shape of GetProductResponse.
 */
@Serializable
data class GetRegionProductResponse(
    val plans: List<PlanInfo>?,
    val templates: List<PlanTemplateInfo>?
) : APIResponseModel {

    /**
     * The template named [planTemplateName]; with [TemplateTransType.NoEmpty] an unknown name gives
     * an empty template.
     */
    fun getPlanTemplateByName(
        planTemplateName: String,
        transType: TemplateTransType,
        productCode: String?
    ): PlanTemplate = templates?.firstOrNull { it.templateName == planTemplateName }?.planTemplate
        ?: when (transType) {
            TemplateTransType.NoEmpty -> PlanTemplate()
        }
}
