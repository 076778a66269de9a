/*
 * Builds a page of grouped eSim models from a GetGroupedESimsResponse, replacing the list and
 * copying lastEvaluatedKey into a new object.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey

data class GroupedESimRspModel(
    var groupedESimModelList: List<GroupedESimModel> = emptyList(),
    var lastEvaluatedKey: LastESimPageEvaluatedKey? = null,
) : IDomainResponseModel {

    fun from(from: GetGroupedESimsResponse): GroupedESimRspModel {
        val list = mutableListOf<GroupedESimModel>()
        from.esims?.forEach {
            // Entries failing isValid are dropped, so the list can be shorter than esims. Null
            // esims gives an empty list.
            if (it.isValid())
                list.add(GroupedESimModel().from(it))
        }
        groupedESimModelList = list
        // A null key leaves any earlier lastEvaluatedKey in place rather than clearing it.
        from.lastEvaluatedKey?.let {
            lastEvaluatedKey = LastESimPageEvaluatedKey().apply {
                copyNullFieldsFrom(it)
            }
        }
        return this
    }
}
