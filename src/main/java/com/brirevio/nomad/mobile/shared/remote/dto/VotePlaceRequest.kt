/*
 * Serializable request with two string fields, written under the snake_case keys vote_type and
 * place_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VotePlaceRequest(
    @SerialName("vote_type")
    val voteType: String,
    @SerialName("place_id")
    val placeId: String,
): APIRequestModel
