/*
 * Decoded shortlist response: an id and recommended category items, either possibly null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetShortlistItemResponse(
    @SerialName("id")
    val id: String?,
    @SerialName("items")
    val items: List<RecommendCategoryItem>?
) : APIResponseModel
