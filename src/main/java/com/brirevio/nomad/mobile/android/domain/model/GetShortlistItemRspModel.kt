/*
 * Builds the shortlist domain model from its response DTO: copyNullFieldsFrom is applied to this
 * first, then each DTO item becomes a RecommendCategoryItemModel appended to items.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetShortlistItemResponse

data class GetShortlistItemRspModel(
    var id: String? = null,
    var items: MutableList<RecommendCategoryItemModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetShortlistItemResponse): GetShortlistItemRspModel {
        this.copyNullFieldsFrom(from)
        // Items are appended, so entries already in the list stay.
        from.items?.let { items ->
            items.forEach { item ->
                this.items.add(RecommendCategoryItemModel().copyNullFieldsFrom(item) as RecommendCategoryItemModel)
            }
        }
        return this
    }
}
