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
     * Returns the display label and colour. isPlan only changes the NotActive label. Activating
     * and Active share blue; Expired and Cancelled share gray.
     */
    fun getESimStatusForShow(isPlan: Boolean = false): Pair<String, Int> {
        return when (this) {
            NotActive -> Pair(
                if (isPlan) R.string.esim_status_plan_not_active.getString() else R.string.esim_status_not_active.getString(),
                R.color.red_300.getColor()
            )

            Activating -> Pair(
                R.string.esim_status_activating.getString(),
                R.color.primary_blue.getColor()
            )

            Active -> Pair(
                R.string.esim_status_active.getString(),
                R.color.primary_blue.getColor()
            )

            Expired -> Pair(
                R.string.esim_status_expired.getString(),
                R.color.gray_300.getColor()
            )

            Cancelled -> Pair(
                R.string.esim_status_cancelled.getString(),
                R.color.gray_300.getColor()
            )
        }
    }
}
