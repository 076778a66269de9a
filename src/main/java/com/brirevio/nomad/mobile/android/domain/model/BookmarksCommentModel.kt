/*
 * Bookmark comment data filled in place from a BookmarksComment DTO, with its place snapshot
 * turned into its own model.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksComment

data class BookmarksCommentModel(
    val comment: String? = null,
    val creationTime: String? = null,
    val id: String? = null,
    val photos: List<String>? = null,
    var placeSnapshot: PlaceSnapshotModel? = null
) {
    fun from(from: BookmarksComment): BookmarksCommentModel {
        copyNullFieldsFrom(from)

        // Replaces any existing snapshot; the cast throws ClassCastException if the call returns
        // another type.
        placeSnapshot = PlaceSnapshotModel().copyNullFieldsFrom(from.placeSnapshot) as PlaceSnapshotModel

        return this
    }
}
