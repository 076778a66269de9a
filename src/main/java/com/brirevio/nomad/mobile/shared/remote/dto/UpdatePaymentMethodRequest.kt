/*
 * Serializable request body with a required gateway plus nullable payment type, payment id,
 * amount, amount unit and plan id.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only paymentType has a default, so callers must pass every other nullable field, even when it is
 * null.
 */
@Serializable
class UpdatePaymentMethodRequest(
    val gateway: String,
    @SerialName("payment_type")
    val paymentType: String? = null,
    @SerialName("payment_id")
    val paymentMethodId: String?,
    val amount: Float?,
    @SerialName("amount_unit")
    val amountUnit: String?,
    @SerialName("plan_id")
    val planId: String?
): APIRequestModel
