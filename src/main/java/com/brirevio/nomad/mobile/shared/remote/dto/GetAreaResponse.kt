/*
 * Serializable response holding a nullable list of AreaCountryInfo entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetAreaResponse(
    val countries: List<AreaCountryInfo>?,
): APIResponseModel
