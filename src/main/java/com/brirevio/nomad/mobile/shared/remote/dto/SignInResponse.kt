/*
 * Sign-in reply decoded from snake_case JSON; all three fields are nullable, so the access token,
 * refresh token and two-step flag may each arrive as null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignInResponse(
    @SerialName("access_token")
    val accessToken: String?,
    @SerialName("refresh_token")
    val refreshToken: String?,
    @SerialName("two_step_verification")
    val twoStepVerification: Boolean?
) : APIResponseModel
