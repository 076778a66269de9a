/*
 * Models a social sign-in JSON response, mapping snake_case keys to nullable fields, and counts it
 * valid only when both tokens arrive.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialSignInResponse(
    @SerialName("access_token")
    val accessToken: String?,

    @SerialName("newly_signed_up")
    val newlySignedUp: Boolean?,

    @SerialName("refresh_token")
    val refreshToken: String?
) : APIResponseModel {
    override fun isValid(): Boolean {
        // newlySignedUp is not checked, so a missing flag still passes.
        return accessToken != null && refreshToken != null
    }
}
