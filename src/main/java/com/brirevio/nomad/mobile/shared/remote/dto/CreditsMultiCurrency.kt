/*
 * Holds a currency's unit, symbol and rate, read from snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a missing key decodes to null.
 */
@Serializable
data class CreditsMultiCurrency(
    @SerialName("currency_unit")
    val currencyUnit: String? = null,

    @SerialName("currency_symbol")
    val currencySymbol: String? = null,

    @SerialName("currency_rate")
    val currencyRate: Float? = null
)
