/*
 * Request body that sends the list of gateway names the client supports under the
 * supported_gateways key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetGatewayRequest(
    @SerialName("supported_gateways")
    val supportedGateways: List<String>
) : APIRequestModel
