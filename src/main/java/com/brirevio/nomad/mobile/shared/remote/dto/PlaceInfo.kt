/*
 * Serializable place response; placeId maps to the JSON key place_id, and both fields accept null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceInfo(
    val components: List<Component>?,
    @SerialName("place_id") val placeId: String?
) : APIResponseModel
