/*
 * Serializable page of place photos, whose lastEvaluatedKey has the same key type that
 * GetPhotosRequest carries in its pageInfo.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPhotosResponse(
    val photos: List<PlacePhotos>?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastPhotosAndCommentsEvaluatedKey?,
) : APIResponseModel
