/*
 * Holds nullable, null-defaulted display and status fields for one bookmarked item.
 */
package com.brirevio.nomad.mobile.android.domain.model

/**
 * Only saved is a var, so it can be changed in place.
 */
data class BookmarksItemModel
    (
        val affinityRating: Float? = null,
        val banner: String? = null,
        val id: String? = null,
        val operationTime: String? = null,
        var saved: Boolean? = null,
        val title: String? = null,
        val description: String? = null,
        val type: String? = null,
        val visited: Boolean? = null
    )
