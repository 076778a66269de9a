/*
 * Serializable response whose nullable PaymentIntentInfo is read from the payment_intent key.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdatePaymentMethodResponse(
    @SerialName("payment_intent")
    val paymentIntent: PaymentIntentInfo?
): APIResponseModel
