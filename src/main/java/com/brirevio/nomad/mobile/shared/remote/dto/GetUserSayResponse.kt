/*
 * Serializable page of place user-say items; either field may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserSayResponse(
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastUserSayEvaluatedKey?,
    val lists: List<PlaceUserSayItem>?
) : APIResponseModel
