/*
 * Holds two nullable Boolean flags; fields missing from the JSON decode to null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PushNotification(
    val data: Boolean? = null,
    val promotion: Boolean? = null
)
