/*
 * Serializable response body that holds a places list, which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetRecommendPlacesResponse(
    val places: List<PlaceInfo>?,
) : APIResponseModel
