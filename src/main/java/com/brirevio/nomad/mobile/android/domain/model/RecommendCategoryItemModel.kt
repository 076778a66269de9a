/*
 * Holds one recommended item for display. Every field is nullable with a null default, so an empty
 * instance can be filled later.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class RecommendCategoryItemModel(
    val banner: String? = null,
    val description: String? = null,
    val id: String? = null,
    var saved: Boolean? = null,
    val title: String? = null,
    val type: String? = null,
    val distance: String? = null,
    val rating: Float? = null,
)
