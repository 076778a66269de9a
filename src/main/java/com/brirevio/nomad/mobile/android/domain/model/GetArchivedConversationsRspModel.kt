/*
 * Wraps a list of archived conversations as a domain response.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class GetArchivedConversationsRspModel(
    var conversations: List<ConversationModel> = mutableListOf()
) : IDomainResponseModel
