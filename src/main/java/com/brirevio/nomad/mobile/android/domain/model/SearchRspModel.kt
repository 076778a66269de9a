/*
 * Holds one page of search results as a domain response model; from() fills it from a
 * SearchResponse and returns the same instance.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.LastSearchPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.SearchResponse

data class SearchRspModel(
    var lastEvaluatedKey: LastSearchPageEvaluatedKey? = null,
    val tops: MutableList<RecommendCategoryItemModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: SearchResponse) = apply {
        // A null source key leaves any existing key unchanged.
        from.lastEvaluatedKey?.also {
            lastEvaluatedKey = LastSearchPageEvaluatedKey().copyNullFieldsFrom(it) as LastSearchPageEvaluatedKey
        }
        // Appends rather than replaces, so two calls accumulate both responses' items.
        from.tops?.forEach {
            tops.add(RecommendCategoryItemModel().copyNullFieldsFrom(it) as RecommendCategoryItemModel)
        }
    }
}
