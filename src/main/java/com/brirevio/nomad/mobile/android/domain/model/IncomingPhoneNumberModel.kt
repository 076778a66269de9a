/*
 * Serializable data class holding one incoming phone number's capabilities, emergency and status
 * fields, plus a quota label built from smsQuota and smsQuotaUnit.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import java.io.Serializable

data class IncomingPhoneNumberModel(
    var capabilities: CapabilitiesModel? = null,
    val emergencyAddressSid: String? = null,
    val emergencyAddressStatus: String? = null,
    val emergencyStatus: String? = null,
    val friendlyName: String? = null,
    val phoneNumber: String? = null,
    val sid: String? = null,
    val status: String? = null,
    val location: String? = null,
    val type: String? = null,
    val smsQuota: Int? = null,
    val smsQuotaUnit: String? = null,
    val mmsQuota: Int? = null,
    val mmsQuotaUnit: String? = null
) : Serializable {
    /**
     * Alias that returns sid unchanged.
     */
    val phoneNumberSid: String?
        get() = sid

    val formattedSmsQuotaAndUnit get() = if (smsQuotaUnit == "text") {
        when {
            smsQuota == null -> "$smsQuota $smsQuotaUnit"
            // The null check above smart-casts smsQuota to Int here; with unit "text", 5 takes the
            // plural string, while 1, 0 or a negative take the singular one.
            smsQuota > 1 -> "$smsQuota ${getString(R.string.sms_plan_quota_units)}"
            else -> "$smsQuota ${getString(R.string.sms_plan_quota_unit)}"
        }
    } else {
        "$smsQuota $smsQuotaUnit"
    }
}
