/*
 * Social sign-in result with nullable tokens and new-account flag, plus a required method string.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class SocialSignInRspModel(
    val accessToken: String?,
    val refreshToken: String?,
    val newlySignedUp: Boolean?,
    val signInMethod: String,
) : IDomainResponseModel
