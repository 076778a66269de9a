/*
 * Domain result holding a possibly null access token, with no mapper of its own.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class GetZendeskBotTokenRspModel(
    val accessToken: String?
) : IDomainResponseModel
