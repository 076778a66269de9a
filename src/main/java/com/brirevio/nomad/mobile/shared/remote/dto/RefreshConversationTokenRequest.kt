/*
 * Request body carrying a phone number, serialized by kotlinx.serialization under the JSON key
 * phone_number.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshConversationTokenRequest(
    @SerialName("phone_number")
    val phoneNumber: String,
) : APIRequestModel
