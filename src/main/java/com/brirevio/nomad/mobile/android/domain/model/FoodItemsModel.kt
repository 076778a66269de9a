/*
 * One food entry, with banner, id, title and type, as an ExploreItemModel.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class FoodItemsModel(
    val banner: String? = null,
    val id: String? = null,
    val title: String? = null,
    val type: String? = null
) : ExploreItemModel()
