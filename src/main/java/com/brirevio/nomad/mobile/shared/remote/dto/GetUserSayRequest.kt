/*
 * Serializable user-say request for one place, filtered by type.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserSayRequest(
    val type: String,
    @SerialName("place_id")
    val placeId: String,
    @SerialName("page_info")
    val pageInfo: PageInfo<LastUserSayEvaluatedKey?>?
) : APIRequestModel
