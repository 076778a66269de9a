/*
 * Maps a popular-destination response DTO into this domain model: each DTO entry is run through
 * copyNullFieldsFrom onto a fresh DestinationModel and appended, and `from` returns this same
 * instance.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetPopularDestinationResponse

data class GetPopularDestinationRspModel(
    val destinations: MutableList<DestinationModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetPopularDestinationResponse): GetPopularDestinationRspModel {
        // A null destinations list adds nothing, and entries are appended rather than replaced, so
        // a second call adds to what is already there.
        from.destinations?.let { destinations ->
            destinations.forEach {
                this.destinations.add(DestinationModel().copyNullFieldsFrom(it) as DestinationModel)
            }
        }

        return this
    }
}
