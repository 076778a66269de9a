/*
 * Decodes one subscription's status, times and data, SMS, MMS and day-plan usage from snake_case
 * JSON keys.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are nullable without defaults, so each key must appear in the JSON, possibly as null,
 * unless the Json decoder lets missing keys default to null.
 */
@Serializable
data class SubscriptionInfo(
    @SerialName("external_id")
    val externalId: String?,
    val id: String?,
    val status: String?,
    @SerialName("release_time")
    val releaseTime: String?,
    @SerialName("used_amount")
    val usedAmount: Float?,
    @SerialName("used_amount_unit")
    val usedAmountUnit: String?,
    @SerialName("activation_time")
    val activationTime: String?,
    val expiry: String?,
    @SerialName("mms_used_amount")
    val mmsUsedAmount: Int?,
    @SerialName("mms_used_amount_unit")
    val mmsUsedAmountUnit: String?,
    @SerialName("sms_used_amount")
    val smsUsedAmount: Int?,
    @SerialName("sms_used_amount_unit")
    val smsUsedAmountUnit: String?,
    @SerialName("day_plan_used_amount")
    val dayPlanUsedAmount: Float?,
)
