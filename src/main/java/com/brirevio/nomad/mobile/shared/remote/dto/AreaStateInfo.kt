/*
 * Serializable wrapper around one nullable state name, used as the element type of
 * AreaCountryInfo's states list.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AreaStateInfo(
    val state: String?,
)
