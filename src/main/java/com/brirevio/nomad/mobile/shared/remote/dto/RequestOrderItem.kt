/*
 * Serializable item whose four identifiers all default to null; three map to snake_case JSON
 * names.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the request and response types, it implements neither API model interface.
 */
@Serializable
data class RequestOrderItem(
    @SerialName("order_id")
    val orderId: String? = null,
    @SerialName("plan_id")
    val planId: String? = null,
    val iccid: String? = null,
    @SerialName("subscription_id")
    val subscriptionId: String? = null,
)
