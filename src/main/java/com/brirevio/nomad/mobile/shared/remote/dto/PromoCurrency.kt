/*
 * Decodes currency price and descriptive values from JSON into nullable properties, so a JSON null
 * fits any of them; the price change amount is a Float and the description is a list of strings.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoCurrency(
    @SerialName("price_unit") val priceUnit: String?,
    @SerialName("price_change_amount") val priceChangeAmount: Float?,
    @SerialName("currency_name") val currencyName: String?,
    @SerialName("name") val name: String?,
    @SerialName("description") val description: List<String>?,
    @SerialName("meta_link") val metaLink: String?
)
