/*
 * Domain response carrying the access and refresh token pair, either possibly null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CompleteEmailRspModel(
    val accessToken: String?,
    val refreshToken: String?
): IDomainResponseModel
