/*
 * Serializable top-up response with the same order info shape; it is valid only when its id is
 * non-null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class CreatePhoneNumberTopUpResponse : PhoneNumberOrderInfo(), APIResponseModel {
    override fun isValid(): Boolean =
        id != null
}
