/*
 * Response model wrapping a list of conversations; the list itself may be null, not only empty.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetArchivedConversationsResponse (
    val conversations: List<ConversationInfo>?
): APIResponseModel
