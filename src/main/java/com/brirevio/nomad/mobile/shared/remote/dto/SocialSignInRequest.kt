package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [loginType] is "google" or "facebook"; [accessToken] is the token that provider issued.
 */
@Serializable
data class SocialSignInRequest(
    @SerialName("login_type")
    val loginType: String,
    @SerialName("access_token")
    val accessToken: String
) : APIRequestModel
