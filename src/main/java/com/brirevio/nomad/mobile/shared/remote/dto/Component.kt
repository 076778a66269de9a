/*
 * Serializable record of a name, type and code, each of which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Component(
    val name: String?,
    val type: String?,
    val code: String?
)
