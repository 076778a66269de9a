/*
 * Serializable data holder for an avatar's optional icon list and type.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    val icons: List<String>?,
    val type: String?
)
