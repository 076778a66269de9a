/*
 * Holds the SMS products reply; plans may be null, so callers must check.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetSmsProductsResponse(
    val plans: List<DorleTix>?
) : APIResponseModel
