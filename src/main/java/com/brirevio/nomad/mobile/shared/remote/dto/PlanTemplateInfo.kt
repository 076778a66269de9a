/*
 * Pairs a template name with a nested PlanTemplate, read from the JSON keys template_name and
 * template.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanTemplateInfo(
    @SerialName("template_name")
    val templateName: String?,
    @SerialName("template")
    val planTemplate: PlanTemplate?
)
