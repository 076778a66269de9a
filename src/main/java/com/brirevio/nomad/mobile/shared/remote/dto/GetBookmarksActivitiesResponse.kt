/*
 * Models a bookmarks activities reply as a nullable activity list and a nullable paging key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both JSON keys must appear, even as null.
 */
@Serializable
data class GetBookmarksActivitiesResponse(
    @SerialName("activities")
    val activities : List<BookmarksActivity>?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey : LastCommentsAndActivitiesEvaluatedKey?
) : APIResponseModel
