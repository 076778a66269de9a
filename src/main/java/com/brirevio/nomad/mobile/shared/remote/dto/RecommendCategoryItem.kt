/*
 * Decoded data for one recommended entry, where every field accepts null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * distance is kept as text, while rating is a Float.
 */
@Serializable
data class RecommendCategoryItem(
    val banner: String?,
    val description: String?,
    val id: String?,
    val saved: Boolean?,
    val title: String?,
    val type: String?,
    val distance: String?,
    val rating: Float?,
)
