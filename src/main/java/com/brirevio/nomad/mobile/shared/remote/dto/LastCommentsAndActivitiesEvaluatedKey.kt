/*
 * Maps the JSON fields id, user_id and creation_time to a key object for comments and activities.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The null defaults let any of these fields be missing from the JSON.
 */
@Serializable
data class LastCommentsAndActivitiesEvaluatedKey(
    @SerialName("id") val id: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("creation_time") val creationTime: String? = null,
)
