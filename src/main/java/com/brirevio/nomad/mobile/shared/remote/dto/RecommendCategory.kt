/*
 * A named group of recommended items, decoded by kotlinx.serialization, with both fields nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecommendCategory(
    val items: List<RecommendCategoryItem>?,
    val name: String?,
)
