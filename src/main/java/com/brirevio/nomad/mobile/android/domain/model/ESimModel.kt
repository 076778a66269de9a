/*
 * Serializable eSIM record whose raw status string stays private and is read only as a parsed
 * ESimStatus.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class ESimModel(
    val iccid: String? = null,
    val matchingId: String? = null,
    val qrData: String? = null,
    val smdpUrl: String? = null,
    private val status: String? = null,
    val customerServiceNumber: String? = null,
    val onlyBasePlan: Boolean? = null,
    val noUsageData: Boolean? = null,
    val apn: String?= null
) : Serializable {

    /**
     * Parsed on every read, so a null or unrecognised status gives UNAVAILABLE.
     */
    val esimStatus: ESimStatus
        get() = ESimStatus.asESimStatus(status)

}
