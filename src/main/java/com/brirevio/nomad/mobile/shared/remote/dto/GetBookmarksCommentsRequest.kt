/*
 * Request body for bookmarked comments: a sort type string plus paging info, which may be null or
 * carry a null key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBookmarksCommentsRequest(
    @SerialName("sort_type")
    val sortType : String,
    @SerialName("page_info")
    val pageInfo: PageInfo<LastCommentsAndActivitiesEvaluatedKey?>?
) : APIRequestModel
