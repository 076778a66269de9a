/*
 * Serializable opening-hours entry; day decodes as an Int, the rest as strings, all nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaceOpeningHour(
    val closes: String?,
    val day: Int?,
    val opens: String?,
    val status: String?
)
