/*
 * Decodes an eSIM record with its orders; esim_info and orders fall back to null when their keys
 * are absent from the JSON.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupedESim(
    @SerialName("has_active_order") val hasActiveOrder: Boolean?,
    @SerialName("esim_info") val esimInfo: ESimInfo? = null,
    @SerialName("orders") val orders: List<OrderInfo>? = null,
) {
    /**
     * True only when esimInfo and its iccid are both non-null; hasActiveOrder and orders are not
     * checked.
     */
    fun isValid(): Boolean {
        return esimInfo?.iccid != null
    }
}
