/*
 * Serializable call-card response; cards is nullable, so callers must handle null as well as
 * empty.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetCallCardsResponse(
    val cards: List<CallCardInfo>?,
) : APIResponseModel
