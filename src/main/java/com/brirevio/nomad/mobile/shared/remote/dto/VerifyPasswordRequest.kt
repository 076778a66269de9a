/*
 * Serializable request body holding one password string and no other fields.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPasswordRequest(
    val password: String
): APIRequestModel
