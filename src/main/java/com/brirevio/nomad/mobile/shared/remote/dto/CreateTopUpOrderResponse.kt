/*
 * Decodes a top-up order reply as OrderInfo and counts it valid only when id is non-null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class CreateTopUpOrderResponse : OrderInfo(), APIResponseModel {
    override fun isValid(): Boolean =
        id != null
}
