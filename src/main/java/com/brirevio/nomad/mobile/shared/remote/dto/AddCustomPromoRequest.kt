/*
 * Serializable request body carrying a promo code and its numeric type.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddCustomPromoRequest(
    val code: String,
    val type: Int
) : APIRequestModel
