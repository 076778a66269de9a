/*
 * Wraps an optional place detail as a domain response and has no mapper.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class GetPlaceByIdRspModel(
    var place: PlaceDetailModel? = null
) : IDomainResponseModel
