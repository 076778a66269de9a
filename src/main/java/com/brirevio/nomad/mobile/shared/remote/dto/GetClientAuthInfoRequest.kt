/*
 * Serializable request asking for client auth info for a named gateway.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetClientAuthInfoRequest(
    val gateway: String,
    @SerialName("payment_type")
    val paymentType: String? = null
) : APIRequestModel
