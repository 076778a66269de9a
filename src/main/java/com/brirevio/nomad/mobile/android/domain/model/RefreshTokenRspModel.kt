/*
 * Domain result of a token refresh, carrying access and refresh tokens, each nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class RefreshTokenRspModel(
    val accessToken: String?,
    val refreshToken: String?
): IDomainResponseModel
