/*
 * Decodes an order list and two intervals read from query_interval and creation_query_interval;
 * every field may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetOrderResponse(
    val orders: List<OrderInfo>?,
    @SerialName("query_interval") val queryInterval: Int?,
    @SerialName("creation_query_interval") val creationQueryInterval: Int?
) : APIResponseModel
