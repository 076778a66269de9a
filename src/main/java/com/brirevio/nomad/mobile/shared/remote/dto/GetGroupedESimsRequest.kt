/*
 * Serializable request for grouped eSIMs by ICCID, with an optional active-order filter and paging
 * info, sent with snake_case JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetGroupedESimsRequest(
    @SerialName("has_active_order")
    val hasActiveOrder: Boolean? = null,
    val iccids: List<String>,
    @SerialName("page_info")
    val pageInfo: ESimPageInfo?
) : APIRequestModel
