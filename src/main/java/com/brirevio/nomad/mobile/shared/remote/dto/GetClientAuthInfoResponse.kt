/*
 * Serializable response carrying a gateway and its client auth info, both nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetClientAuthInfoResponse(
    val gateway: String?,
    @SerialName("init_info")
    val authInfo: String?
) : APIResponseModel
