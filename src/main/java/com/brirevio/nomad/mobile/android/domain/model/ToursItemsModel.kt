/*
 * One tour entry; every field is a nullable string defaulting to null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class ToursItemsModel(
    val banner: String? = null,
    val id: String? = null,
    val jumpLink: String? = null,
    val price: String? = null,
    val title: String? = null
) : ExploreItemModel()
