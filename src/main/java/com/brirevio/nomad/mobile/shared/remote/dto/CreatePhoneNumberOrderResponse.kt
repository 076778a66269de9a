/*
 * Serializable response to creating a phone number order; it is valid only when its id is
 * non-null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class CreatePhoneNumberOrderResponse : PhoneNumberOrderInfo(), APIResponseModel {
    override fun isValid(): Boolean =
        id != null
}
