/*
 * Decodes a product reply of plans, templates and categories; each list is nullable and needs its
 * own null check.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetProductResponse(
	@SerialName("plans")
	val plans: List<PlanInfo>?,
	@SerialName("templates")
	val templates: List<PlanTemplateInfo>?,
	@SerialName("categories")
	val categories: List<Category>?
) : APIResponseModel
