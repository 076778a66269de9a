/*
 * Passes every failure unchanged to the fragment's showError and singles out no error code.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import app.error.ActionResult

class ResultErrorHandler(private val fragment: UpdatePasswordFragment) :
    (ActionResult) -> Unit {
    override fun invoke(error: ActionResult) {
        fragment.showError(error)
    }
}
