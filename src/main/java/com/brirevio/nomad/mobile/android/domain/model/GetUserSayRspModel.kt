/*
 * Maps a paged user-say response into the domain model, keeping its pagination key and appending
 * each entry as a PlaceUserSayItemModel.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetUserSayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey

data class GetUserSayRspModel(
    var lastEvaluatedKey: LastUserSayEvaluatedKey? = null,
    val lists: MutableList<PlaceUserSayItemModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetUserSayResponse): GetUserSayRspModel {
        // The key is set only when the response has one; a null key leaves any earlier value in
        // place.
        from.lastEvaluatedKey?.let {
            this.lastEvaluatedKey = LastUserSayEvaluatedKey().copyNullFieldsFrom(it) as LastUserSayEvaluatedKey
        }

        // Entries are appended, so repeated calls on one instance pile up the pages.
        from.lists?.let { lists ->
            lists.forEach {
                this.lists.add(PlaceUserSayItemModel().copyNullFieldsFrom(it) as PlaceUserSayItemModel)
            }
        }

        return this
    }
}
