/*
 * Serializable search request pairing a search key with optional paging state and coordinates;
 * longitude and latitude default to null when not given.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchRequest(
    @SerialName("search_key")
    val searchKey: String,
    @SerialName("page_info")
    val pageInfo: PageInfo<LastSearchPageEvaluatedKey?>?,
    val longitude: Double? = null,
    val latitude: Double? = null
) : APIRequestModel
