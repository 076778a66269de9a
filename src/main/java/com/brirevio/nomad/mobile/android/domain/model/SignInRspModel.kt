/*
 * Sign-in result holding both tokens and a two-step flag, all nullable.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class SignInRspModel(
    val accessToken: String?,
    val refreshToken: String?,
    val twoStepVerification: Boolean?,
) : IDomainResponseModel
