/*
 * Request body carrying the order id, serialized under the JSON key order_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivateOrderRequest(
    @SerialName("order_id") val orderId: String
) : APIRequestModel
