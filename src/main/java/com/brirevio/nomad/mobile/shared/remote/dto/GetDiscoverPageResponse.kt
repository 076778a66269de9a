/*
 * Holds the discover page reply, whose landing and recommendation sections may each be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetDiscoverPageResponse(
    val landing: Landing?,
    val recommendation: Recommendation?,
) : APIResponseModel
