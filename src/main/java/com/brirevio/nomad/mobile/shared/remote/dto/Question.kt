/*
 * Maps the snake_case JSON fields question_key and option_keys onto nullable properties, which
 * stay null when absent.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Question(
    @SerialName("question_key")
    val questionKey: String? = null,
    @SerialName("option_keys")
    val optionKeys: List<String>? = null
)
