/*
 * Discover page request carrying an optional location, with both coordinates defaulting to null
 * when not given.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetDiscoverPageRequest(
    val longitude: Double? = null,
    val latitude: Double? = null
) : APIRequestModel
