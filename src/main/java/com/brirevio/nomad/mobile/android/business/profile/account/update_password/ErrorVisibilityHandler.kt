/*
 * Handles a failed result on the update-password screen: an API error with the INVALID_PASSWORD
 * code reveals the inline error text, and every other failure goes to the fragment's general error
 * display.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import android.view.View
import app.error.ActionResult
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes

class ErrorVisibilityHandler(private val fragment: UpdatePasswordFragment) :
    (ActionResult) -> Unit {
    override fun invoke(error: ActionResult) {
        if (error is ActionResult.ApiErrorException) {
            if (error.code == ErrorCodes.INVALID_PASSWORD) {
                fragment.binding.tvError.visibility = View.VISIBLE
            } else {
                fragment.showError(error)
            }
        } else {
            fragment.showError(error)
        }
    }
}
