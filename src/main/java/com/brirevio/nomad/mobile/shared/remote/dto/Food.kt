/*
 * Pairs a nullable list of FoodItems with a LandingItem read from the landing_item key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Food(
    val items: List<FoodItems>?,
    @SerialName("landing_item") val landingItem: LandingItem?
)
