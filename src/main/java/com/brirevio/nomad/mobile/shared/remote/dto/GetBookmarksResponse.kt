/*
 * Serializable page of bookmark items; both fields are nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The lastEvaluatedKey type is the one GetBookmarksRequest pages with.
 */
@Serializable
data class GetBookmarksResponse(val items: List<BookmarksItem>?,
                                @SerialName("last_evaluated_key") val lastEvaluatedKey: LastBookmarksPageEvaluatedKey?) : APIResponseModel
