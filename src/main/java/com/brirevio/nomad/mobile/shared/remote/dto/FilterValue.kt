/*
 * Serializable key/value pair used inside Filter; either side may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FilterValue(
    val key: String?,
    val value: String?
)
