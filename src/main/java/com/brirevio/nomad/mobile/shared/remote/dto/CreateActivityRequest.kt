/*
 * Request body for creating an activity at a place.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * placeId serializes under the key place_id; price and photos may be null.
 */
@Serializable
data class CreateActivityRequest(
    @SerialName("place_id")
    val placeId: String,
    val name: String,
    val price: String?,
    val photos: List<String>?
) : APIRequestModel
