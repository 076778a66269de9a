/*
 * Decodes a popular-destinations reply; its destinations list is nullable, so callers must check
 * for null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPopularDestinationResponse(
	@SerialName("destinations")
	val destinations: List<Destination>?
): APIResponseModel
