/*
 * Converts a bookmarks page response into a domain model of bookmark items and the key for the
 * next page. Unlike the activity and comment variants, items are built with copyNullFieldsFrom
 * rather than a per-item from().
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey

data class GetBookmarksRspModel(
    val items: MutableList<BookmarksItemModel> = mutableListOf(),
    var lastEvaluatedKey: LastBookmarksPageEvaluatedKey? = null
) :
    IDomainResponseModel {

    override fun toString(): String {
        return "GetBookmarksRspModel(items=$items, lastEvaluatedKey=$lastEvaluatedKey)"
    }

    /**
     * A missing key contributes 0, so one empty page without a key hashes to 31*1+0 = 31.
     */
    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + (lastEvaluatedKey?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetBookmarksRspModel) return false

        if (items != other.items) return false
        if (lastEvaluatedKey != other.lastEvaluatedKey) return false

        return true
    }

    fun from(from: GetBookmarksResponse): GetBookmarksRspModel {
        // Items keep response order and are appended after any already held. A null items list
        // adds nothing.
        from.items?.forEach {
            items.add(BookmarksItemModel().copyNullFieldsFrom(it) as BookmarksItemModel)
        }

        from.lastEvaluatedKey?.let {
            lastEvaluatedKey = LastBookmarksPageEvaluatedKey().copyNullFieldsFrom(it) as LastBookmarksPageEvaluatedKey
        }

        return this
    }
}
