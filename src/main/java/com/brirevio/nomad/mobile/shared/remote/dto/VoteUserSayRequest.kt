/*
 * Serializable vote request; placeId and itemId go out under snake_case JSON keys beside type and
 * selected.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoteUserSayRequest(
    val type: String,
    @SerialName("place_id")val placeId: String,
    @SerialName("item_id")val itemId: String,
    val selected: Boolean
) : APIRequestModel
