/*
 * Turns a Recommendation into this model. It copies top-level fields through copyNullFieldsFrom
 * and builds each category with RecommendCategoryModel.from, which fills that category's items.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Recommendation

data class RecommendationModel(
    val categories: MutableList<RecommendCategoryModel> = mutableListOf(),
    val subtitle: String? = null,
    val title: String? = null,
) {
    fun from(from: Recommendation): RecommendationModel {
        copyNullFieldsFrom(from)
        // Categories are appended, so repeated `from` calls on the same instance accumulate
        // duplicates.
        from.categories?.forEach { item ->
            categories.add(RecommendCategoryModel().from(item))
        }
        return this
    }
}
