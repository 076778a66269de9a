/*
 * A serializable value holder for one quick link, where any field may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickLink(
    val count: Int?,
    val key: String?,
    val name: String?,
)
