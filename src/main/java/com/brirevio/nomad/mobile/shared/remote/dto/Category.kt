/*
 * Holds a category's nullable name and seq, decoded from JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val name: String?,
    val seq: Int?,
)
