/*
 * Serializable request with a required sort type and nullable paging info, serialized under the
 * JSON keys sort_type and page_info.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBookmarksActivitiesRequest(
    @SerialName("sort_type")
    val sortType: String,
    @SerialName("page_info")
    val pageInfo: PageInfo<LastCommentsAndActivitiesEvaluatedKey?>?,
) : APIRequestModel
