/*
 * Holds the access_token value decoded from a JSON response; the value may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetZendeskBotTokenResponse(
    @SerialName("access_token") val accessToken: String?
) : APIResponseModel
