/*
 * Pairs an optional start key with a required page size, serialized as page_start and page_size.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagePageInfo(
    @SerialName("page_start")
    val pageStart: LastMessagePageEvaluatedKey?,
    @SerialName("page_size")
    val pageSize: Int
)
