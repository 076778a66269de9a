package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for the add-on plans of the regional plan [token] (its id).
 */
@Serializable
class GetRegionProductRequest(
    @SerialName("api_key")
    val apiKey: String?,
    val token: String?,
    @SerialName("region_code")
    val regionCode: String,
    val coverage: List<String>?,
    val provider: String
) : APIRequestModel
