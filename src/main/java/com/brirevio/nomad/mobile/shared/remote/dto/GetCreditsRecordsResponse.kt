/*
 * Serializable response whose nullable creditsRecords list is read from the JSON field named
 * credits, not creditsRecords.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetCreditsRecordsResponse(
    @SerialName("credits")
    val creditsRecords: List<CreditsRecordInfo>?
) : APIResponseModel
