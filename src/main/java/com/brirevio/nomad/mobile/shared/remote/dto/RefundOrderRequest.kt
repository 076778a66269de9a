/*
 * Serializable request body whose single order identifier is written under the JSON key order_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefundOrderRequest(
    @SerialName("order_id")
    val orderId: String
) : APIRequestModel
