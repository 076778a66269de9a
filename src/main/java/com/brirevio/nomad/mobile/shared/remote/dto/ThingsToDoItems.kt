package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

/**
 * Property names match the JSON keys and ThingsToDoItemsModel's; all four may be null.
 */
@Serializable
data class ThingsToDoItems(
    val banner: String?,
    val id: String?,
    val title: String?,
    val type: String?
)
