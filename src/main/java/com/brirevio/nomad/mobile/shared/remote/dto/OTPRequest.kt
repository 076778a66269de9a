/*
 * Serializable OTP request body implementing APIRequestModel.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OTPRequest(
    val email: String,
    @SerialName("validation_case")
    val verificationType: String
): APIRequestModel
