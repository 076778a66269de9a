/*
 * Carries gateway client keys, customer id and token as a domain response; only currency can be
 * reassigned.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class ClientAuthModel(
    val gateway: String? = null,
    val publishableKey: String? = null,
    val customerId: String? = null,
    val customerEphemeralKeySecret: String? = null,
    val clientToken: String? = null,
    var currency: String? = null,
) : IDomainResponseModel
