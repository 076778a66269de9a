package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import app.error.ActionResult

/**
 * Passes results to the fragment's error handling
 */
class OnStateUpdated(
    private val fragment: VerifyCodeFragment
) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        // Every result, API errors included, goes to showError, never inline.
        fragment.showError(result)
    }
}
