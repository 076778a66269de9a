package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device's current Firebase Cloud Messaging token.
 */
@Serializable
data class UpdateFcmTokenRequest(
    @SerialName("fcm_token")
    val fcmToken: String
) : APIRequestModel
