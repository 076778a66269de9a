/*
 * Decodes one questionnaire entry; every field is nullable but has no default, so default decoding
 * settings require each key to be present.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Questionnaire(
    val key: String?,
    val question: String?,
    val type: String?,
    val seq: Int?,
    @SerialName("max_selected_count")
    val maxSelectedCount: Int?,
    val options: List<Option>?
)
