/*
 * Describes one page request or response for JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * T sets the type of pageStart, and both keys are required.
 */
@Serializable
data class PageInfo<T>(
    @SerialName("page_start")
    val pageStart: T,
    @SerialName("page_size")
    val pageSize: Int,
)
