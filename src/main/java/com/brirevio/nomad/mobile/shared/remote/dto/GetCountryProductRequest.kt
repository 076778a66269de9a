package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for the add-on plans of the plan [token] (its id) in one country.
 */
@Serializable
class GetCountryProductRequest(
    @SerialName("api_key")
    val apiKey: String?,
    val token: String?,
    val country: String,
    val provider: String
) : APIRequestModel
