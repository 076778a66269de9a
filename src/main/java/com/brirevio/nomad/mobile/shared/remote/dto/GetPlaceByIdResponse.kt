/*
 * Serializable response wrapping the result of a place lookup; the place field is nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetPlaceByIdResponse(
    val place: Place?,
) : APIResponseModel
