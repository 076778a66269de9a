/*
 * Serializable response wrapping a nullable list of RecommendCategoryItem entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RejectOrPinShortlistItemResponse(
    val items: List<RecommendCategoryItem>?,
) : APIResponseModel
