/*
 * Carries the place identifier used to request an explore page, serialized under the JSON key
 * place_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class GetExplorePageRequest(
    @SerialName("place_id") val placeId: String,
) : APIRequestModel
