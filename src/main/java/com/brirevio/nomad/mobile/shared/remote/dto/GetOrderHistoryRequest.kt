/*
 * Builds a serializable order history query whose start time is sent under query_start_time.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * attributes defaults to null, so callers may leave it out.
 */
@Serializable
data class GetOrderHistoryRequest(
    @SerialName("query_start_time") var queryStartTime: String?,
    var attributes: List<String>? = null
) : APIRequestModel
