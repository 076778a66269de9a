/*
 * Photo and thumbnail strings with an optional comment, built in place from a PlacePhotos DTO.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.PlacePhotos

data class PlacePhotosModel(
    val photo: String? = null,
    val thumbnail: String? = null,
    var comment: PlacePhotosCommentModel? = null
) {

    fun from(from: PlacePhotos): PlacePhotosModel {
        copyNullFieldsFrom(from)
        // A null DTO comment leaves this.comment as it was; otherwise a new
        // PlacePhotosCommentModel is filled from it.
        from.comment?.let {
            this.comment = PlacePhotosCommentModel().copyNullFieldsFrom(it) as PlacePhotosCommentModel
        }
        return this
    }
}
