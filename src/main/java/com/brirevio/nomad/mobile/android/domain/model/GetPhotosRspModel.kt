/*
 * Converts a photos response into domain photos, along with the key used to fetch the next page.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhotosResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey

data class GetPhotosRspModel(
    val photos: MutableList<PlacePhotosModel> = mutableListOf(),
    var lastEvaluatedKey: LastPhotosAndCommentsEvaluatedKey? = null
) : IDomainResponseModel {
    fun from(from: GetPhotosResponse): GetPhotosRspModel {
        // When the response has no key, lastEvaluatedKey keeps its current value.
        from.lastEvaluatedKey?.also {
            // The response key's fields are copied onto a new key instance, and the result is cast
            // back to the key type.
            lastEvaluatedKey = LastPhotosAndCommentsEvaluatedKey().copyNullFieldsFrom(
                it
            ) as LastPhotosAndCommentsEvaluatedKey
        }
        // Photos are appended in response order, and a null list adds none.
        from.photos?.forEach {
            photos.add(PlacePhotosModel().from(it))
        }
        return this
    }
}
