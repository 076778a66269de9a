/*
 * Decodes a things-to-do response: an optional item list plus an optional landing item read from
 * the landing_item key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThingsToDo(
    val items: List<ThingsToDoItems>?,
    @SerialName("landing_item")
    val landingItem: LandingItem?
)
