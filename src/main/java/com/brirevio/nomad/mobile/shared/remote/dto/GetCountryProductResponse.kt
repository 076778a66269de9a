package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * Add-on plans and the templates they name, in the shape of GetProductResponse.
 */
@Serializable
data class GetCountryProductResponse(
    val plans: List<PlanInfo>?,
    val templates: List<PlanTemplateInfo>?
) : APIResponseModel
