package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.PlaceUserSay

data class PlaceUserSayModel(
    val canCreation: Boolean? = null,
    val items: MutableList<PlaceUserSayItemModel> = mutableListOf(),
    val name: String? = null,
    val type: String? = null,
) {
    // Copies the DTO's fields into this model and appends each DTO item as an item model.
    fun from(from: PlaceUserSay): PlaceUserSayModel {
        copyNullFieldsFrom(from)
        // Items are appended, never cleared, so repeated calls accumulate; a null DTO list adds
        // none.
        from.items?.forEach {
            items.add(PlaceUserSayItemModel().copyNullFieldsFrom(it) as PlaceUserSayItemModel)
        }
        return this
    }
}
