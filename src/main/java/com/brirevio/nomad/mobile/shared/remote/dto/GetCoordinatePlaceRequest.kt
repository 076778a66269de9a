/*
 * Serializable request body that carries one point as longitude and latitude doubles.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetCoordinatePlaceRequest(
    val longitude: Double,
    val latitude: Double
) : APIRequestModel
