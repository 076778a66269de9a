/*
 * Describes one media item of a place by id, type and url, all nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceMediaModel(
    val id: String? = null,
    val type: String? = null,
    val url: String? = null
)
