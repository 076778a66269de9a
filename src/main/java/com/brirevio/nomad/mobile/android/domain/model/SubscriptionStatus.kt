/*
 * Models the five subscription states as singleton objects and maps raw server strings onto them.
 * Each state also maps to a label and color pair for eSIM screens and for SMS screens. Because the
 * class is sealed, each when over these objects must cover all five cases.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getColor
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import java.util.Locale
import kotlin.Pair

sealed class SubscriptionStatus {
    val subscriptionStatusForESimShow: Pair<String, Int> get() = when (this) {
        // Pending or activating -> awaiting status is shown
        PENDING, ACTIVATING ->
            Pair(getString(R.string.esim_plan_status_awaiting),
                    getColor(R.color.red_300))
        // Active or depleted -> in use status is shown
        ACTIVE, DEPLETED -> Pair(getString(R.string.esim_plan_status_in_use),
                getColor(R.color.primary_blue))
        // Expired -> expired status is shown
        EXPIRED -> Pair(getString(R.string.esim_plan_status_expired),
                getColor(R.color.gray_300))
    }

    /**
     * Differs from the eSIM mapping in two ways: pending states use blue instead of red, and
     * DEPLETED shows a no-balance label in red instead of in use.
     */
    val subscriptionStatusForSmsShow: Pair<String, Int> get() = when (this) {
        PENDING, ACTIVATING -> Pair(getString(R.string.sms_plan_status_pending),
                getColor(R.color.primary_blue))
        ACTIVE -> Pair(getString(R.string.esim_plan_status_in_use),
                getColor(R.color.primary_blue))
        DEPLETED -> Pair(getString(R.string.sms_status_no_balance), getColor(R.color.red_300))
        EXPIRED -> Pair(getString(R.string.esim_plan_status_expired),
                getColor(R.color.gray_300))
    }

    object ACTIVE : SubscriptionStatus()
    object ACTIVATING : SubscriptionStatus()
    object EXPIRED : SubscriptionStatus()
    object PENDING : SubscriptionStatus()
    object DEPLETED : SubscriptionStatus()

    companion object {
        /**
         * Upper-casing with Locale.ENGLISH keeps matching independent of the device locale, so
         * "active" and "Active" both map to ACTIVE. Any other value, including null, falls to
         * ACTIVATING.
         */
        fun String?.asSubscriptionStatus(): SubscriptionStatus =
            when (this?.uppercase(Locale.ENGLISH)) {
                "ACTIVE" -> ACTIVE
                "EXPIRED" -> EXPIRED
                "PENDING" -> PENDING
                "DEPLETED" -> DEPLETED
                else -> ACTIVATING
            }
    }
}
