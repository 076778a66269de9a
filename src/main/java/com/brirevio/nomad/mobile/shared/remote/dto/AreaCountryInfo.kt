/*
 * Serializable country entry with a code, a name and nested states, each of which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AreaCountryInfo(
    val code: String?,
    val country: String?,
    val states: List<AreaStateInfo>?,
)
