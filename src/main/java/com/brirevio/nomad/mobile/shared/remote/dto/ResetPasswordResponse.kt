/*
 * Deserialized response holding nullable access and refresh tokens read from snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordResponse(
    @SerialName("access_token")
    val accessToken: String?,
    @SerialName("refresh_token")
    val refreshToken: String?
) : APIResponseModel {
    /**
     * True only when both tokens arrived; a null refresh_token alone makes it false.
     */
    override fun isValid(): Boolean {
        return accessToken != null && refreshToken != null
    }
}
