/*
 * Pairs a nullable page-start key with a required integer page size, serialized under snake_case
 * names.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ESimPageInfo(
    @SerialName("page_start")
    val pageStart: LastESimPageEvaluatedKey?,

    @SerialName("page_size")
    val pageSize: Int,
)
