/*
 * Serializable body for a bookmarks query; every field except type is nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pageInfo carries the same key type that GetBookmarksResponse returns as last_evaluated_key.
 */
@Serializable
data class GetBookmarksRequest(val type: String,
                               @SerialName("quick_link_key") val quickLinkKey: String?,
                               @SerialName("page_info") val pageInfo: PageInfo<LastBookmarksPageEvaluatedKey?>?,
                               val filters: List<BookmarksFilter>?): APIRequestModel
