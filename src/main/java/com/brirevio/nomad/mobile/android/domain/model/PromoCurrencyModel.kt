/*
 * A serializable promo-currency model, filled in place from a PromoCurrency DTO by from, which
 * returns the same instance.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.PromoCurrency
import java.io.Serializable

data class PromoCurrencyModel(
    val priceUnit: String? = null,
    val priceChangeAmount: Float? = null,
    val currencyName: String? = null,
    val name: String? = null,
    val description: MutableList<String> = mutableListOf(),
    val metaLink: String? = null
) : Serializable {

    fun from(from: PromoCurrency): PromoCurrencyModel {
        copyNullFieldsFrom(from)

        // Entries are appended rather than replaced, so calling from twice repeats the strings; a
        // null source list adds nothing.
        from.description?.onEach {
            this.description.add(it)
        }

        return this
    }
}
