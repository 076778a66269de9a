/*
 * Pairs an optional tag with an optional integer score; both default to null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceTagsScoreModel(
    val score: Int? = null,
    val tag: String? = null,
)
