/*
 * Request body identifying an order by its ID, serialized under the JSON key order_id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefundOrderCheckRequest(
    @SerialName("order_id")
    val orderId: String,
) : APIRequestModel
