/*
 * Search results decoded from JSON: a nullable list of recommended category items and a nullable
 * key read from last_evaluated_key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastSearchPageEvaluatedKey?,
    val tops: List<RecommendCategoryItem>?
) : APIResponseModel {
}
