/*
 * Fixed id, name and image; selected and voteCount stay mutable; all nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceUserSayItemModel(
    val id: String? = null,
    val name: String? = null,
    var selected: Boolean? = null,
    var voteCount: Int? = null,
    val image: String? = null,
)
