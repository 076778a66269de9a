/*
 * Serializable region record with every property nullable, so a JSON null in any field decodes
 * without error.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key priority fills regionalPriority, while regional_priority fills
 * regionalPlanPriority, so do not match these by name.
 */
@Serializable
data class RegionInfo(
    @SerialName("region_code") val regionCode: String?,
    @SerialName("region_display_name") val regionDisplayName: String?,
    @SerialName("region_name") val regionName: String?,
    @SerialName("iconic_img") val iconicImg: String?,
    @SerialName("iconic_img_bg") val iconicImgBg: String?,
    @SerialName("countries") val countries: List<CountryInfo>?,
    @SerialName("priority") val regionalPriority: Int?,
    @SerialName("regional_priority") val regionalPlanPriority: Int?,
    @SerialName("search_key") val searchKey: List<String>?,
)
