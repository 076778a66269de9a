/*
 * Device details: type and id are required, while model and make default to null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val type: String,
    val id: String,
    val model: String? = null,
    val make: String? = null
)
