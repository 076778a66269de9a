/*
 * One things-to-do entry with nullable banner, id, title and type.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class ThingsToDoItemsModel(
    val banner: String? = null,
    val id: String? = null,
    val title: String? = null,
    val type: String? = null
    ) : ExploreItemModel()
