/*
 * Serializable key-and-name pair where either field may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val key: String?,
    val name: String?
)
