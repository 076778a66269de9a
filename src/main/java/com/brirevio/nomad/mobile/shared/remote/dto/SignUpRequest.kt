package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An e-mail sign-up with the code sent to the address; [location] is the chosen region and
 * [subscribeToFeed] the marketing consent.
 */
@Serializable
data class SignUpRequest(
    val email: String,
    val password: String,
    @SerialName("verification_code")
    val verificationCode: String,
    val nickname: String,
    val location: String,
    @SerialName("subscribe_to_feed")
    val subscribeToFeed: Boolean
) : APIRequestModel
