/*
 * One serializable food entry made of four nullable strings, all named as in JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FoodItems(
    val banner: String?,
    val id: String?,
    val title: String?,
    val type: String?
)
