/*
 * Maps a bookmarked-comments response into a domain model holding comment models and the paging
 * key for the next request. from() mutates the receiver and returns it for chaining after the
 * default constructor.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksCommentsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastCommentsAndActivitiesEvaluatedKey

data class GetBookmarksCommentsRspModel(
    val comments: MutableList<BookmarksCommentModel> = mutableListOf(),
    var lastEvaluatedKey: LastCommentsAndActivitiesEvaluatedKey? = null
) :
    IDomainResponseModel {

    override fun toString(): String {
        return "GetBookmarksCommentsRspModel(comments=$comments, lastEvaluatedKey=$lastEvaluatedKey)"
    }

    override fun hashCode(): Int {
        var result = comments.hashCode()
        result = 31 * result + (lastEvaluatedKey?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares exactly the two properties that hashCode mixes, so models that are equal here also
     * hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetBookmarksCommentsRspModel) return false

        if (comments != other.comments) return false
        if (lastEvaluatedKey != other.lastEvaluatedKey) return false

        return true
    }

    /**
     * Each DTO goes through BookmarksCommentModel.from and is added after any comments already
     * present. A null comments list or null key leaves the matching property untouched.
     */
    fun from(from: GetBookmarksCommentsResponse): GetBookmarksCommentsRspModel {
        from.comments?.forEach {
            comments.add(BookmarksCommentModel().from(it))
        }

        from.lastEvaluatedKey?.let {
            lastEvaluatedKey =
                LastCommentsAndActivitiesEvaluatedKey().copyNullFieldsFrom(it) as LastCommentsAndActivitiesEvaluatedKey
        }

        return this
    }
}
