/*
 * Serializable request model carrying one phone number, written under the key phone_number.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetArchivedConversationsRequest(
    @SerialName("phone_number") val phoneNumber: String
): APIRequestModel
