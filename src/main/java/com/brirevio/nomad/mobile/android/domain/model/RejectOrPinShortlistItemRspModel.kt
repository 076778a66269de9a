/*
 * Builds a domain list of recommendation items from a reject-or-pin response.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.RejectOrPinShortlistItemResponse
import app.clicklisteners.copyNullFieldsFrom

data class RejectOrPinShortlistItemRspModel(
    var items: MutableList<RecommendCategoryItemModel> = ArrayList()
) : IDomainResponseModel {
    /**
     * Appends to the existing items rather than replacing them and returns this; a null response
     * list adds nothing.
     */
    fun from(from: RejectOrPinShortlistItemResponse): RejectOrPinShortlistItemRspModel {
        from.items?.forEach {
            val item = RecommendCategoryItemModel().copyNullFieldsFrom(it) as RecommendCategoryItemModel
            items.add(item)
        }
        return this
    }
}
