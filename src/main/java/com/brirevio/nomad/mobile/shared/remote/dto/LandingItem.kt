/*
 * Models one landing entry for kotlinx.serialization, where the jump_link and
 * can_skip_questionnaire JSON keys map to camelCase properties through @SerialName.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LandingItem(
    val icon: String?,

    @SerialName(value = "jump_link")
    val jumpLink: String?,

    val key: String?,

    val seq: Int?,

    val title: String?,

    val type: String?,

    @SerialName(value = "can_skip_questionnaire")
    val canSkipQuestionnaire: Boolean?,
)
