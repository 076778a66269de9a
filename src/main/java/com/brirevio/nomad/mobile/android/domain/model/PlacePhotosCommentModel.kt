/*
 * A user's comment on a place photo, with nickname and creation time, all nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlacePhotosCommentModel(
    val userId: String? = null,
    val userNickname: String? = null,
    val comment: String? = null,
    val creationTime: String? = null
)
