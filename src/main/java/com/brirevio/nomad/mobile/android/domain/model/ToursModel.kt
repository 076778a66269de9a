package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Tours

data class ToursModel(
    val items: MutableList<ToursItemsModel> = mutableListOf()
) {

    // Appends one model per DTO item to this instance's list and returns this instance.
    fun from(from: Tours): ToursModel {
        // A null items list adds nothing; the list is never cleared, so calling this twice
        // duplicates entries.
        from.items?.forEach {
            val item = ToursItemsModel().copyNullFieldsFrom(it) as ToursItemsModel
            items.add(item)
        }
        return this
    }

}
