/*
 * Describes one filter for kotlinx.serialization, holding its FilterValue entries.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys; each field accepts JSON null.
 */
@Serializable
data class Filter(
    @SerialName("filter_type") val filterType: String?,
    @SerialName("type_key") val typeKey: String?,
    val values: List<FilterValue>?
)
