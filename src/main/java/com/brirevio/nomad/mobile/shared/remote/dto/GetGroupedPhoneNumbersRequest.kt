/*
 * Serializable request for grouped phone numbers; callers must pass hasActiveOrder, possibly null,
 * while phoneNumbers defaults to null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetGroupedPhoneNumbersRequest(
    @SerialName("has_active_order")
    val hasActiveOrder: Boolean?,
    @SerialName("phone_numbers")
    val phoneNumbers: List<String>? = null
) : APIRequestModel
