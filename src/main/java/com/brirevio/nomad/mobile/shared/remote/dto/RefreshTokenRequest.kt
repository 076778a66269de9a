/*
 * Request body sending a refresh token under the JSON key refresh_token, as a plain class without
 * data-class equality or copy.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RefreshTokenRequest(
    @SerialName("refresh_token")
    val refreshToken: String
) : APIRequestModel
