/*
 * Domain result of a conversation-token refresh, whose access token may be null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class RefreshConversationTokenRspModel(
    val accessToken: String?
): IDomainResponseModel
