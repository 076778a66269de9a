/*
 * Serializable API response wrapping a nullable list of Filter entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetFilterResponse(
    val filters: List<Filter>?
) : APIResponseModel
