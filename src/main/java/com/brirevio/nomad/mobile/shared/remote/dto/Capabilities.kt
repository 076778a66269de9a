/*
 * Holds nullable sms and voice flags decoded from JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Capabilities(
    val sms: Boolean?,
    val voice: Boolean?,
)
