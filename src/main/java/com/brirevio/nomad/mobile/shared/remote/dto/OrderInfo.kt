/*
 * Holds one order as decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * properties and nesting eSIM, plan, subscription and payment objects.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is nullable and defaults to null, so absent keys decode as null instead of
 * failing, and the class is open to subclasses.
 */
@Serializable
open class OrderInfo(
    @SerialName("id")
    val id: String? = null,
    @SerialName("external_id")
    val externalId: String? = null,
    @SerialName("status")
    val status: String? = null,
    @SerialName("creation_time")
    val creationTime: String? = null,
    @SerialName("invalidation_time")
    val invalidationTime: String? = null,
    @SerialName("esim_info")
    val esimInfo: ESimInfo? = null,
    @SerialName("plan_info")
    val planInfo: OrderPlanInfo? = null,
    @SerialName("last_order_id")
    val lastOrderId: String? = null,
    @SerialName("subscription_info")
    val subscriptionInfo: SubscriptionInfo? = null,
    @SerialName("payment_info")
    val paymentInfo: PaymentInfo? = null
)
