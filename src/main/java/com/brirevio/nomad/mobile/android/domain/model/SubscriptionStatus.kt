package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getColor
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import java.util.Locale
import tx.Pair2

sealed class SubscriptionStatus {
    /**
     * This when is exhaustive over the five objects, so a new status needs a branch here and in
     * the SMS variant.
     */
    fun getSubscriptionStatusForESimShow(): Pair2<String, Int> = when (this) {
        // Pending or activating -> awaiting status is shown
        PENDING, ACTIVATING ->
            Pair2(R.string.esim_plan_status_awaiting.getString(),
                    R.color.red_300.getColor())
        // Active or depleted -> in use status is shown
        ACTIVE, DEPLETED -> Pair2(R.string.esim_plan_status_in_use.getString(),
                R.color.primary_blue.getColor())
        // Expired -> expired status is shown
        EXPIRED -> Pair2(R.string.esim_plan_status_expired.getString(),
                R.color.gray_300.getColor())
    }

    /**
     * Unlike the eSIM view, DEPLETED gets its own red "no balance" label, and ACTIVE reuses the
     * eSIM in-use string.
     */
    fun getSubscriptionStatusForSmsShow(): Pair2<String, Int> = when (this) {
        PENDING, ACTIVATING -> Pair2(R.string.sms_plan_status_pending.getString(),
                R.color.primary_blue.getColor())
        ACTIVE -> Pair2(R.string.esim_plan_status_in_use.getString(),
                R.color.primary_blue.getColor())
        DEPLETED -> Pair2(R.string.sms_status_no_balance.getString(), R.color.red_300.getColor())
        EXPIRED -> Pair2(R.string.esim_plan_status_expired.getString(),
                R.color.gray_300.getColor())
    }

    object ACTIVE : SubscriptionStatus()
    object ACTIVATING : SubscriptionStatus()
    object EXPIRED : SubscriptionStatus()
    object PENDING : SubscriptionStatus()
    object DEPLETED : SubscriptionStatus()

    companion object {
        /**
         * Uppercasing with Locale.ENGLISH keeps matching independent of the device locale. For
         * example, "active" gives ACTIVE, while null or any unmatched value falls back to
         * ACTIVATING.
         */
        fun String?.asSubscriptionStatus(): SubscriptionStatus =
            when (this?.toUpperCase(Locale.ENGLISH)) {
                "ACTIVE" -> ACTIVE
                "EXPIRED" -> EXPIRED
                "PENDING" -> PENDING
                "DEPLETED" -> DEPLETED
                else -> ACTIVATING
            }
    }
}
