/*
 * Serializable network record whose name, coverage and types are all nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NetworkInfo(
    val name: String?,
    val coverage: List<String>?,
    val types: List<String>?
)
