/*
 * Serializable model of a recommendation section: a title, a subtitle and a list of categories,
 * each of which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Recommendation(
    val categories: List<RecommendCategory>?,
    val subtitle: String?,
    val title: String?
)
