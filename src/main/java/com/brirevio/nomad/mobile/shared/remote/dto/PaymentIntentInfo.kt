/*
 * Carries the client_secret value decoded from JSON; it may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentIntentInfo(
    @SerialName("client_secret")
    val clientSecret: String?,
)
