package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.getColor
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R

/**
 * The when below covers every object, so a new status must add its own branch.
 */
sealed class SmsFinalStatus {
    object Active : SmsFinalStatus()
    object ExpireSoon : SmsFinalStatus()
    object Expired : SmsFinalStatus()
    object NoBalance : SmsFinalStatus()

    /**
     * Returns the label and a resolved color. primary = false gives muted colors, but Expired is
     * always gray_300.
     */
    fun getSmsFinalStatusForShow(primary: Boolean = true): Pair<String, Int> {
        return when (this) {
            Active -> (
                    R.string.sms_status_active.getString to
                            if (primary) R.color.primary_blue.getColor else R.color.primary_text.getColor
                    )
            Expired -> (R.string.sms_status_expired.getString to R.color.gray_300.getColor)
            ExpireSoon -> (
                    R.string.sms_status_expire_soon.getString to
                            if (primary) R.color.ginger_300.getColor else R.color.gray_300.getColor
                    )

            NoBalance -> (
                    R.string.sms_status_no_balance.getString to
                            if (primary) R.color.red_300.getColor else R.color.gray_300.getColor
                    )
        }
    }
}
