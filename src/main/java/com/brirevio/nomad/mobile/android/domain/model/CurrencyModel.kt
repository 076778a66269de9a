package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class CurrencyModel(
    val priceUnit: String? = null,
    val priceSymbol: String? = null,
    val price: Float? = null,
    val originalPrice: Float? = null,
    val currencyName: String? = null
) : Serializable {
    // Two currencies are considered equal when they share the same price unit
    override fun equals(other: Any?): Boolean {
        return other is CurrencyModel && other.priceUnit == this.priceUnit
    }

    /**
     * Hashes priceUnit alone so it stays consistent with equals; a null unit hashes to 0.
     */
    override fun hashCode(): Int {
        return priceUnit.hashCode()
    }
}
