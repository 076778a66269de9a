/*
 * One guide entry whose fields are all nullable; its link property maps to the serialized key
 * jump_link.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DestinationGuideItem(
    val banner: String?,
    val id: String?,
    @SerialName("jump_link") val jumpLink: String?,
    val title: String?
)
