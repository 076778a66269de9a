/*
 * Carries eSIM details decoded from remote JSON by kotlinx.serialization, mapping snake_case keys
 * to camelCase properties through SerialName.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All nine properties are nullable and have no defaults, so each one accepts a JSON null.
 */
@Serializable
data class ESimInfo(
    val iccid: String?,

    @SerialName("matching_id")
    val matchingId: String?,

    @SerialName("qr_data")
    val qrData: String?,

    @SerialName("smdp_url")
    val smdpUrl: String?,

    val status: String?,

    @SerialName("customer_service_number")
    val customerServiceNumber: String?,

    @SerialName("only_base_plan")
    val onlyBasePlan: Boolean?,

    @SerialName("no_usage_data")
    val noUsageData: Boolean?,

    val apn: String?,
)
