/*
 * Final eSim states as singleton objects, each mapped to a display label and color for the UI.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getColor
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R

sealed class ESimFinalStatus {
    object NotActive : ESimFinalStatus()
    object Activating : ESimFinalStatus()
    object Active : ESimFinalStatus()
    object Expired : ESimFinalStatus()
    object Cancelled : ESimFinalStatus()

    /**
     * Returns a label and color resolved through the imported getString and getColor helpers;
     * isPlan only changes the NotActive label. Because the when covers every sealed subclass
     * without an else branch, adding a new state stops this from compiling until it gets a branch.
     */
    fun getESimStatusForShow(isPlan: Boolean = false): Pair<String, Int> {
        return when (this) {
            NotActive -> Pair(
                if (isPlan) getString(R.string.esim_status_plan_not_active) else getString(R.string.esim_status_not_active),
                getColor(R.color.red_300)
            )

            Activating -> Pair(
                getString(R.string.esim_status_activating),
                getColor(R.color.primary_blue)
            )

            Active -> Pair(
                getString(R.string.esim_status_active),
                getColor(R.color.primary_blue)
            )

            Expired -> Pair(
                getString(R.string.esim_status_expired),
                getColor(R.color.gray_300)
            )

            Cancelled -> Pair(
                getString(R.string.esim_status_cancelled),
                getColor(R.color.gray_300)
            )
        }
    }
}
