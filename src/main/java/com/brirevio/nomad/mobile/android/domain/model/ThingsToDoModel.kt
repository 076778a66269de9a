/*
 * Fills a things-to-do model from its remote counterpart by copying each DTO item and the landing
 * item into fresh model instances.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.ThingsToDo

data class ThingsToDoModel(
    val items: MutableList<ThingsToDoItemsModel> = mutableListOf(),
    var landingItem: ThingsToDoLandingItemModel? = null
) {

    /**
     * Appends to the existing items rather than replacing them, so a second call duplicates
     * entries. A null list or landing item leaves the current values untouched, and apply returns
     * this instance.
     */
    fun from(from: ThingsToDo) = apply {
        from.items?.forEach {
            items.add(ThingsToDoItemsModel().copyNullFieldsFrom(it) as ThingsToDoItemsModel)
        }

        from.landingItem?.let {
            landingItem = ThingsToDoLandingItemModel().copyNullFieldsFrom(it) as ThingsToDoLandingItemModel
        }
    }
}
