/*
 * Wraps the single iccid JSON field, whose null default lets the field be absent.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LastESimPageEvaluatedKey(
    @SerialName("iccid") val iccid: String? = null
)
