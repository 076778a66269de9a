/*
 * Serializable error body with an optional numeric code, a message and untyped JSON data.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class APIUseCaseError(val code: Int?, val message: String?, val data: JsonElement?) :
    APIResponseModel
