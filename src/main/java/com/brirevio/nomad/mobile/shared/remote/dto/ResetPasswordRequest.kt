/*
 * Request body with an email, a new password and a verification code; the code is serialized under
 * the key verification_code.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    val email: String,
    val password: String,
    @SerialName("verification_code")
    val verificationCode: String
) : APIRequestModel
