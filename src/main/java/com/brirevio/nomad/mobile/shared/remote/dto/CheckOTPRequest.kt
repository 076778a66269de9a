/*
 * Request body pairing an email with a code, serializable by kotlinx.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckOTPRequest(
    val email: String,
    val code: String
) : APIRequestModel
