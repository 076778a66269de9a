/*
 * Sign-in request body with email and password, plus an optional verification code that defaults
 * to null and is serialized as verification_code.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignInRequest(
    val email: String,
    val password: String,
    @SerialName("verification_code")
    val verificationCode: String? = null,
) : APIRequestModel
