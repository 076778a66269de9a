/*
 * Serializable response body that holds a promo list, which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetPromoResponse(
    val promos: List<PromoInfo>?
) : APIResponseModel
