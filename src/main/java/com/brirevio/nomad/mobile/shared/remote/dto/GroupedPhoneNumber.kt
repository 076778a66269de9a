/*
 * Decodes a phone number with its orders and aggregate subscription info. Each field is nullable
 * but has no default, so under default Json settings a key may hold null yet may not be omitted.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupedPhoneNumber(
    @SerialName("has_active_order") val hasActiveOrder: Boolean?,
    @SerialName("incoming_phone_number") val incomingPhoneNumber: IncomingPhoneNumber?,
    @SerialName("orders") val phoneNumberOrders: List<PhoneNumberOrderInfo>?,
    @SerialName("aggregate_subscription_info") val aggregateSubscriptionInfo: SubscriptionInfo?
)
