/*
 * Sign-up result holding access and refresh tokens, either possibly null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class SignUpRspModel(
    val accessToken: String?,
    val refreshToken: String?,
) : IDomainResponseModel
