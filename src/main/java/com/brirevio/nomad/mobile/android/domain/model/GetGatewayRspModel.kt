/*
 * Holds one optional gateway string as a domain response and has no mapper.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class GetGatewayRspModel(
    var gateway: String? = null
) : IDomainResponseModel
