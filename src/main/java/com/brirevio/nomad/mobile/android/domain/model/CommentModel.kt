/*
 * Domain comment model filled from a remote Comment DTO; from() mutates this instance, rebuilds
 * the nested place snapshot and returns itself for chaining.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Comment

data class CommentModel(
    val comment: String? = null,
    val creationTime: String? = null,
    val id: String? = null,
    val photo: List<String?>? = null,
    val placeId: String? = null,
    var placeSnapshot: PlaceSnapshotModel? = null,
    val status: String? = null,
    val userId: String? = null,
    val userNickname: String? = null,
) {
    fun from(from: Comment): CommentModel {
        copyNullFieldsFrom(from)
        // The cast throws ClassCastException if the helper returns anything but a
        // PlaceSnapshotModel.
        placeSnapshot = PlaceSnapshotModel().copyNullFieldsFrom(from.placeSnapshot) as PlaceSnapshotModel
        return this
    }
}
