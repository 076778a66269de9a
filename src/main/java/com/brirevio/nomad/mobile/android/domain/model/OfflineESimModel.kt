/*
 * Serializable, all-nullable record of an eSIM's destination, icon info, current order model id,
 * provider, network names and APN.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class OfflineESimModel(
    val destinationName: String? = null,
    val iconInfo: String? = null,

    val curOrderModelId: String? = null,
    val provider: String? = null,
    val networks: List<String?>? = null,

    val apn: String? = null,
) : Serializable {
}
