/*
 * Carries a nullable access token and refresh token as a domain response.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class ResetPasswordRspModel(
    val accessToken: String?,
    val refreshToken: String?,
) : IDomainResponseModel
