/*
 * Serializable response holding a list of phone number orders; the list itself may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetPhoneNumberOrdersResponse(
    val orders: List<PhoneNumberOrderInfo>?,
) : APIResponseModel
