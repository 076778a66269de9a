/*
 * Failure callback that passes each ActionResult it receives to the fragment's showError for
 * display.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_common

import app.error.ActionResult

class UpdateCommonResultHandler(
    private val fragment: UpdateCommonProfileFragment,
) : (ActionResult) -> Unit {
    override fun invoke(actionResult: ActionResult) {
        fragment.showError(actionResult)
    }
}
