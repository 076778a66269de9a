/*
 * Takes a received verification result and picks where it appears: an API error with a mapped
 * message fills and reveals the inline exception text, and other results go to showError.
 */
package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import android.view.View
import app.error.ActionResult
import app.error.ErrorMessageMapper

/**
 * Shows API error messages inline, other results go to the fragment's error handling
 */
class OnVerifyStateReceived(
    private val fragment: VerifyCodeFragment
) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        if (result is ActionResult.ApiErrorException) {
            // A null message from the mapper ends the call silently, and the exception view keeps
            // its previous text and visibility.
            ErrorMessageMapper.getErrorMessage(result)?.let { errorMessage ->
                fragment.binding.tvException.text = errorMessage
                fragment.binding.tvException.visibility = View.VISIBLE
            }
        } else {
            fragment.showError(result)
        }
    }
}
