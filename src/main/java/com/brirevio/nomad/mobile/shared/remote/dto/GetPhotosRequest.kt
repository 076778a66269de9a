/*
 * Serializable request for one place's photos, whose paging info may be null at both levels.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPhotosRequest(
    @SerialName("place_id")
    val placeId: String,
    @SerialName("page_info")
    val pageInfo: PageInfo<LastPhotosAndCommentsEvaluatedKey?>?,
) : APIRequestModel
