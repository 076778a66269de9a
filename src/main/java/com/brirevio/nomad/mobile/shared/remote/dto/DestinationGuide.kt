/*
 * Wraps a nullable list of guide items, decoded with kotlinx.serialization.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DestinationGuide(val items: List<DestinationGuideItem>?)
