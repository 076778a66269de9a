/*
 * Its one field, id, defaults to null, so the key may be omitted when building or decoding it.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LastBookmarksPageEvaluatedKey(
    val id: String? = null
)
