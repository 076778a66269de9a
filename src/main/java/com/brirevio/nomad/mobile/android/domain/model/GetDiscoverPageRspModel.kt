/*
 * Maps a discover-page response into a domain model by handing landing and recommendation to their
 * own model mappers.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.GetDiscoverPageResponse

data class GetDiscoverPageRspModel(
    var landing: LandingModel? = null,
    var recommendation: RecommendationModel? = null
) : IDomainResponseModel {
    fun from(from: GetDiscoverPageResponse): GetDiscoverPageRspModel {
        // A null section is skipped, so any value already on this instance stays as it was.
        from.landing?.let {
            landing = LandingModel().from(it)
        }
        from.recommendation?.let {
            recommendation = RecommendationModel().from(it)
        }
        return this
    }
}
