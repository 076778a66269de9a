/*
 * Holds grouped phone numbers read from the JSON key phoneNumbers; the list may be null.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetGroupedPhoneNumbersResponse(
    @SerialName("phoneNumbers") val groupedPhoneNumbers: List<GroupedPhoneNumber>?
) : APIResponseModel
