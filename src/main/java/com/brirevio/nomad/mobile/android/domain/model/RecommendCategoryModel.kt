/*
 * Turns a RecommendCategory into this model. `from` fills this instance's own fields through
 * copyNullFieldsFrom, then builds one item model per source item.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.RecommendCategory

data class RecommendCategoryModel(
    val items: MutableList<RecommendCategoryItemModel> = mutableListOf(),
    val name: String? = null,
) {
    fun from(from: RecommendCategory): RecommendCategoryModel {
        copyNullFieldsFrom(from)
        // Appends to the existing list rather than replacing it, so calling `from` twice on one
        // instance duplicates items. A null source item list adds nothing.
        from.items?.forEach { item ->
            items.add(RecommendCategoryItemModel().copyNullFieldsFrom(item) as RecommendCategoryItemModel)
        }
        return this
    }
}
