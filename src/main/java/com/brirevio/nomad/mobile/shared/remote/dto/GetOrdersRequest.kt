/*
 * Wraps a mutable list of order items, serialized under request_items, so items can be added after
 * construction.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetOrdersRequest(
    @SerialName("request_items") var requestItems: MutableList<RequestOrderItem>
) : APIRequestModel
