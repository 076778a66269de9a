/*
 * Holds one credits record decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * onto properties. Every property is nullable, so a JSON null decodes instead of failing.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Times and expiry stay raw strings with no date parsing here. The amount_unit and is_used
 * properties keep their JSON key spellings.
 */
@Serializable
data class CreditsRecordInfo(
	@SerialName("user_id")
	val userId: String?,

	@SerialName("points_unit")
	val pointsUnit: String?,

	@SerialName("amount_symbol")
	val amountSymbol: String?,

	@SerialName("points")
	val points: Int?,

	@SerialName("creation_time")
	val creationTime: String?,

	@SerialName("amount")
	val amount: Float?,

	@SerialName("expiry")
	val expiry: String?,

	@SerialName("key")
	val key: String?,

	@SerialName("id")
	val id: String?,

	@SerialName("name")
	val name: String?,

	@SerialName("amount_unit")
	val amount_unit: String?,

	@SerialName("is_used")
	val is_used: Boolean?
)
