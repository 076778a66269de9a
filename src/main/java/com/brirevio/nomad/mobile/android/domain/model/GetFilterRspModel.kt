/*
 * Converts a filter response into a list of filter models, one per entry.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.GetFilterResponse

data class GetFilterRspModel(
    val filters: MutableList<FilterModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetFilterResponse): GetFilterRspModel {
        // A null list adds nothing, and calling from twice appends the entries again.
        from.filters?.forEach {
            filters.add(FilterModel().from(it))
        }
        return this
    }
}
