/*
 * Carries one price and its currency as decoded from JSON by kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Price and original_price are separate nullable floats, so either may be null.
 */
@Serializable
data class CurrencyInfo(
	@SerialName("price_unit")
	val priceUnit: String?,

	@SerialName("price_symbol")
	val priceSymbol: String?,

	@SerialName("price")
	val price: Float?,

	@SerialName("original_price")
	val originalPrice: Float?,

	@SerialName("currency_name")
	val currencyName: String?
)
