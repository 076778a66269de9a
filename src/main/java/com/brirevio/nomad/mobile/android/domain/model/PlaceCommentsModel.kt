/*
 * One user's comment on a place, with photo strings and a creation time, every field nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PlaceCommentsModel(
    val userId: String? = null,
    val userNickname: String? = null,
    val comment: String? = null,
    val photos: List<String>? = null,
    val creationTime: String? = null
)
