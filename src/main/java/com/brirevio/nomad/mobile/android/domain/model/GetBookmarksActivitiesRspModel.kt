/*
 * Builds the domain model for one page of bookmarked activities from its response DTO. It keeps
 * the converted activity models and the key for requesting the next page. from() fills the
 * receiver in place and returns it, so it is called on a freshly constructed instance.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetBookmarksActivitiesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastCommentsAndActivitiesEvaluatedKey

data class GetBookmarksActivitiesRspModel(
    val activities: MutableList<BookmarksActivityModel> = mutableListOf(),
    var lastEvaluatedKey: LastCommentsAndActivitiesEvaluatedKey? = null
) :
    IDomainResponseModel {

    override fun toString(): String {
        return "GetBookmarksActivitiesRspModel(activities=$activities, lastEvaluatedKey=$lastEvaluatedKey)"
    }

    /**
     * A null key adds 0, so an empty list (list hash 1) with no key hashes to 31*1+0 = 31.
     */
    override fun hashCode(): Int {
        var result = activities.hashCode()
        result = 31 * result + (lastEvaluatedKey?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetBookmarksActivitiesRspModel) return false

        if (activities != other.activities) return false
        if (lastEvaluatedKey != other.lastEvaluatedKey) return false

        return true
    }

    /**
     * Appends rather than replaces, so a second call on one instance adds to the entries from the
     * first call. A null activities list or null key leaves that property unchanged.
     */
    fun from(from: GetBookmarksActivitiesResponse): GetBookmarksActivitiesRspModel {
        from.activities?.forEach {
            activities.add(BookmarksActivityModel().from(it))
        }

        from.lastEvaluatedKey?.let {
            lastEvaluatedKey =
                LastCommentsAndActivitiesEvaluatedKey().copyNullFieldsFrom(it) as LastCommentsAndActivitiesEvaluatedKey
        }

        return this
    }
}
