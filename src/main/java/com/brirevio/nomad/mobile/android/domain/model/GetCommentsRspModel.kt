/*
 * Turns a place-comments response into a domain model of comment models and the paging key for the
 * next page. from() fills the receiver and returns it, with equality and hashing over both
 * properties.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetCommentsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey

data class GetCommentsRspModel(
    val comments: MutableList<PlaceCommentsModel> = mutableListOf(),
    var lastEvaluatedKey: LastPhotosAndCommentsEvaluatedKey? = null
) : IDomainResponseModel {
    override fun toString(): String {
        return "GetCommentsRspModel(comments=$comments, lastEvaluatedKey=$lastEvaluatedKey)"
    }

    override fun hashCode(): Int {
        var result = comments.hashCode()
        result = 31 * result + (lastEvaluatedKey?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists compare element by element, so two models with the same comments in a different order
     * are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetCommentsRspModel) return false

        if (comments != other.comments) return false
        if (lastEvaluatedKey != other.lastEvaluatedKey) return false

        return true
    }

    /**
     * Sets the key before copying comments. The two steps write separate properties, so their
     * order does not change the result. A null key or list leaves the default in place.
     */
    fun from(from: GetCommentsResponse): GetCommentsRspModel {
        from.lastEvaluatedKey?.let {
            lastEvaluatedKey =
                LastPhotosAndCommentsEvaluatedKey().copyNullFieldsFrom(it) as LastPhotosAndCommentsEvaluatedKey
        }

        from.comments?.forEach {
            comments.add(PlaceCommentsModel().copyNullFieldsFrom(it) as PlaceCommentsModel)
        }

        return this
    }
}
