/*
 * Place summary fields default to null; only saved is mutable after construction.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceSnapshotModel(
    val banner: String? = null,
    val category: String? = null,
    val id: String? = null,
    val title: String? = null,
    var saved: Boolean? = null,
)
