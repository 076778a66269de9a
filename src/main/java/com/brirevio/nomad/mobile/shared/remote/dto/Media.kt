/*
 * Carries one media attachment's JSON metadata; each field may be null, and contentType reads the
 * content_type key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Media(
    val category: String?,
    val size: Int?,
    val filename: String?,
    @SerialName("content_type")
    val contentType: String?,
    val sid: String?
)
