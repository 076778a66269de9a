/*
 * Forwards any ActionResult it is given to the name fragment's showError for display.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_name

import app.error.ActionResult

class UpdateNameResultHandler(
    private val fragment: UpdateNameFragment,
) : (ActionResult) -> Unit {
    override fun invoke(actionResult: ActionResult) {
        fragment.showError(actionResult)
    }
}
