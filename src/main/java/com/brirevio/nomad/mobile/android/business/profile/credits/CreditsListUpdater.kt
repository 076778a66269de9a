/*
 * Makes the credits record list visible and fills it with the records from a successful result.
 */
package com.brirevio.nomad.mobile.android.business.profile.credits

import android.view.View
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.CreditsRecordsRspModel

class CreditsListUpdater(private val result: Result<*>?, private val fragment: CreditsFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.binding.rvPointsRecord.visibility = View.VISIBLE
        // A null result, a failed result or a non-credits value passes null to updateRecords
        // instead of throwing.
        fragment.recordAdapter?.updateRecords(((result as? Result.Success<*>)?.value as? CreditsRecordsRspModel)?.creditsRecords)
    }
}
