/*
 * Converts a Food response into this model, turning each response item into a FoodItemsModel and
 * any landing item into a FoodLandingItemModel through copyNullFieldsFrom.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.Food

data class FoodModel(
    val items: MutableList<FoodItemsModel> = mutableListOf(),
    var landingItem: FoodLandingItemModel? = null
) {
    /**
     * Items are appended, not replaced, so a second call adds them again; a null landing item
     * leaves landingItem as it was.
     */
    fun from(from: Food): FoodModel {
        from.items?.forEach {
            this.items.add(
                FoodItemsModel().copyNullFieldsFrom(it) as FoodItemsModel
            )
        }
        return apply {
            from.landingItem?.let { landingItem ->
                this.landingItem = FoodLandingItemModel().copyNullFieldsFrom(landingItem) as FoodLandingItemModel
            }
        }
    }
}
