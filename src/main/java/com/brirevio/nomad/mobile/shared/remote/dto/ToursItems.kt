package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names match ToursItemsModel's, which copyNullFieldsFrom relies on; all may be null.
 */
@Serializable
data class ToursItems(
    val banner: String?,
    val id: String?,
    @SerialName("jump_link")
    val jumpLink: String?,
    val price: String?,
    val title: String?
)
