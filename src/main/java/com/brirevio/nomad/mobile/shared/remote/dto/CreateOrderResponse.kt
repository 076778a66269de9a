/*
 * Response to an order-creation call, counted as valid only when the inherited id is non-null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class CreateOrderResponse : OrderInfo(),
    APIResponseModel {
    override fun isValid(): Boolean = id != null
}
