/*
 * One credits history entry, with getters that format its signed point change and decide whether
 * to show its expiry.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CreditsRecord(
    val userId: String? = null,
    val pointsUnit: String? = null,
    val amountSymbol: String? = null,
    val points: Int? = null,
    val creationTime: String? = null,
    val amount: Float? = null,
    val expiry: String? = null,
    val key: String? = null,
    val id: String? = null,
    val name: String? = null,
    val amount_unit: String? = null,
    val is_used: Boolean? = null,
) {
    val formattedPoints: String
        get() {
            val points = points ?: return ""
            // Null points give an empty string. 50 gives "+50" plus the unit, -20 keeps its own
            // minus, and 0 gets no sign.
            val prefix = if (points > 0) "+" else ""
            return "${prefix}${points}$pointsUnit"
        }

    val isShowExpiry: Boolean
        get() = expiry != null && (points ?: 0) > 0

}
