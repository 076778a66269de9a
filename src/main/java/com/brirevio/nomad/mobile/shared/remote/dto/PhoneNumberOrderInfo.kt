/*
 * Describes one phone-number order as decoded from JSON by kotlinx.serialization, with each
 * snake_case key mapped to a property. The nested payment_info, plan_info, incoming_phone_number
 * and subscription_info objects are decoded by their own serializable types.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any key still decodes. Times and status
 * stay as raw, unparsed strings.
 */
@Serializable
open class PhoneNumberOrderInfo(
    @SerialName("id")
    val id: String? = null,

    @SerialName("creation_time")
    val creationTime: String? = null,

    @SerialName("invalidation_time")
    val invalidationTime: String? = null,

    @SerialName("payment_info")
    val paymentInfo: PaymentInfo? = null,

    @SerialName("plan_info")
    val planInfo: DorleTix? = null,

    @SerialName("incoming_phone_number")
    val incomingPhoneNumber: IncomingPhoneNumber? = null,

    @SerialName("source")
    val source: String? = null,

    @SerialName("status")
    val status: String? = null,

    @SerialName("subscription_info")
    val subscriptionInfo: SubscriptionInfo? = null,

    @SerialName("last_order_id")
    val lastOrderId: String? = null
)
