/*
 * Request body pairing an email with an optional verification code, serialized under the key
 * verification_code.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteEmailRequest(
    val email: String,
    @SerialName("verification_code")
    val verificationCode: String?
) : APIRequestModel
