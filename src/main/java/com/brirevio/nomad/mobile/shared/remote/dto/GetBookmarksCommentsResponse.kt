/*
 * Models a bookmarks comments reply: a nullable comment list and a nullable key of the same type
 * the request's paging info carries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBookmarksCommentsResponse(
    @SerialName("comments")
    val comments : List<BookmarksComment>?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey : LastCommentsAndActivitiesEvaluatedKey?
) : APIResponseModel
