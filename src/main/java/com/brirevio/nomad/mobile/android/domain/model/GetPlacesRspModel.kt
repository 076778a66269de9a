/*
 * Converts a recommended-places response into place models, appending one per entry in response
 * order.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.GetRecommendPlacesResponse

data class GetPlacesRspModel(
    val places: MutableList<PlaceModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetRecommendPlacesResponse): GetPlacesRspModel {
        // A null places list adds nothing.
        from.places?.forEach {
            places.add(PlaceModel().from(it))
        }
        return this
    }
}
