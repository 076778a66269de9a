/*
 * Carries a nullable points count and its unit, read from the JSON keys points and points_unit.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointsInfo(
    val points: Int?,
    @SerialName("points_unit")
    val pointsUnit: String?
)
