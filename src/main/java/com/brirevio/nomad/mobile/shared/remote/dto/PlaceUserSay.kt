/*
 * Describes a named, typed group of user-say items read from JSON, plus a flag about creation.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a JSON null in any key decodes without error.
 */
@Serializable
data class PlaceUserSay(
    @SerialName("can_creation")
    val canCreation: Boolean?,
    @SerialName("items")
    val items: List<PlaceUserSayItem>?,
    @SerialName("name")
    val name: String?,
    @SerialName("type")
    val type: String?
)
