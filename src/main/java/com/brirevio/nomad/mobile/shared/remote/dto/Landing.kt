/*
 * Serializable landing payload with a title, a subtitle and its items, each of which may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Landing(
    val items: List<LandingItem>?,

    val subtitle: String?,

    val title: String?
)
