/*
 * Holds one state name, listed inside AreaCountryModel's sorted states.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class AreaStateModel(
    val state: String? = null
)
