/*
 * Response body whose access token is nullable, so a reply with an explicit null access_token
 * decodes rather than failing.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshConversationTokenResponse(
    @SerialName("access_token")
    val accessToken: String?
) : APIResponseModel
