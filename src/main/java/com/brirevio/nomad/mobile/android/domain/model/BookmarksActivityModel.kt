/*
 * Bookmarked activity data filled in place from a BookmarksActivity DTO, with its place snapshot
 * turned into its own model.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksActivity

data class BookmarksActivityModel(
    val activityName: String? = null,
    val activityPrice: String? = null,
    val creationTime: String? = null,
    val id: String? = null,
    val imageUrl: List<String>? = null,
    var placeSnapshot: PlaceSnapshotModel? = null
) {
    fun from(from: BookmarksActivity): BookmarksActivityModel {
        copyNullFieldsFrom(from)

        // Replaces any existing snapshot with a new PlaceSnapshotModel; the cast throws
        // ClassCastException if copyNullFieldsFrom returns another type.
        placeSnapshot = PlaceSnapshotModel().copyNullFieldsFrom(from.placeSnapshot) as PlaceSnapshotModel

        return this
    }
}
