/*
 * Models four SMS statuses as singleton objects and maps each to a display label and colour pair.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getColor
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R

sealed class SmsFinalStatus {
    object Active : SmsFinalStatus()
    object ExpireSoon : SmsFinalStatus()
    object Expired : SmsFinalStatus()
    object NoBalance : SmsFinalStatus()

    /**
     * With primary false, Active falls back to primary_text and the others to gray_300; Expired
     * uses gray_300 either way.
     */
    fun getSmsFinalStatusForShow(primary: Boolean = true): Pair<String, Int> {
        /**
         * The when covers every sealed subclass, so a new status fails to compile until it gets a
         * branch.
         */
        return when (this) {
            Active -> (
                    getString(R.string.sms_status_active) to
                            if (primary) getColor(R.color.primary_blue) else getColor(R.color.primary_text)
                    )
            Expired -> (getString(R.string.sms_status_expired) to getColor(R.color.gray_300))
            ExpireSoon -> (
                    getString(R.string.sms_status_expire_soon) to
                            if (primary) getColor(R.color.ginger_300) else getColor(R.color.gray_300)
                    )

            NoBalance -> (
                    getString(R.string.sms_status_no_balance) to
                            if (primary) getColor(R.color.red_300) else getColor(R.color.gray_300)
                    )
        }
    }
}
