/*
 * Handles the ActionResult given to it: a timeout shows an error and keeps the offline page open,
 * while any other result pops back to the main page.
 */
package com.brirevio.nomad.mobile.android.business.offline

import com.brirevio.nomad.mobile.android.R
import app.error.ActionResult

class OnResultReceived(
    private val fragment: OfflinePageFragment
) : Function1<ActionResult, Unit> {

    override fun invoke(actionResult: ActionResult) {
        if (actionResult is ActionResult.TimeoutError) {
            fragment.showError(actionResult)
        } else {
            fragment.popBackStackTo(R.id.mainPageFragment, false)
        }
    }
}
