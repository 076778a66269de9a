/*
 * Destination reply holding region entries and popular countries, the latter read from the
 * popular_countries key as plain strings.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDestinationsResponse(
    val regions: List<RegionInfo>?,
    @SerialName("popular_countries")
    val popularCountries: List<String>?
) : APIResponseModel
