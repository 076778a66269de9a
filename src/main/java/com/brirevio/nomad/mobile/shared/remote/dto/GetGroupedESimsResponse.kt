/*
 * Serializable response holding grouped eSIMs, two query intervals and a last-evaluated page key;
 * every field is nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetGroupedESimsResponse(
    val esims: List<GroupedESim>?,
    @SerialName("query_interval")
    val queryInterval: Int?,
    @SerialName("creation_query_interval")
    val creationQueryInterval: Int?,
    @SerialName("last_evaluated_key")
    val lastEvaluatedKey: LastESimPageEvaluatedKey?
) : APIResponseModel {

    /**
     * Adds no checks of its own and defers to the APIResponseModel default.
     */
    override fun isValid(): Boolean {
        return super.isValid()
    }
}
