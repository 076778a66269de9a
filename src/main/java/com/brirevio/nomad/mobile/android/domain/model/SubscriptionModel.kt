/*
 * Holds one subscription's nullable server fields and derives display values from them on every
 * read: a parsed status, expiry in milliseconds, an SMS usage label, a pending flag and the time
 * remaining until release.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getString
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.android.R
import java.io.Serializable

data class SubscriptionModel(
    val externalId: String? = null,
    val id: String? = null,
    val status: String? = null,
    val releaseTime: String? = null,
    val usedAmount: Float? = null,
    val usedAmountUnit: String? = null,
    val activationTime: String? = null,
    val expiry: String? = null,
    val mmsUsedAmount: Int? = null,
    val mmsUsedAmountUnit: String? = null,
    val smsUsedAmount: Int? = null,
    val smsUsedAmountUnit: String? = null,
    val dayPlanUsedAmount: Float? = null
) : Serializable {
    /**
     * Parsing ignores case, and a null or unrecognized status becomes ACTIVATING.
     */
    val subscriptionStatus: SubscriptionStatus
        get() = with(SubscriptionStatus) { status.asSubscriptionStatus() }

    val expiryTimeMillis: Long? get() = TimeFormatUtil.parseTimeMillis(expiry)

    val formattedSmsUsedAmountAndUnit: String
        get() = if (smsUsedAmountUnit == "text") {
            if (smsUsedAmount == null) "$smsUsedAmount $smsUsedAmountUnit"
            else if (smsUsedAmount!! > 1) "$smsUsedAmount ${getString(R.string.sms_plan_quota_units)}"
            else "$smsUsedAmount ${getString(R.string.sms_plan_quota_unit)}"
        } else "$smsUsedAmount $smsUsedAmountUnit"

    /**
     * A null or unknown status parses to ACTIVATING, so it also counts as pending here.
     */
    val isExternalPending
        get() = subscriptionStatus == SubscriptionStatus.PENDING ||
                subscriptionStatus == SubscriptionStatus.ACTIVATING

    val releaseRemainTime get() = TimeFormatUtil.getRemainTime(releaseTime)
}
