/*
 * Serializable request with optional longitude and latitude strings, both defaulting to null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetAreaRequest(
    val longitude: String? = null,
    val latitude: String? = null,
) : APIRequestModel
