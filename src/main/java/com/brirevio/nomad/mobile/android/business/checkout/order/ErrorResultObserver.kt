/*
 * Shows every result as an error, and also resets the fragment's payment state for API errors.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

internal class ErrorResultObserver(private val fragment: OrderFragment) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        fragment.showError(result)
        if (result is ActionResult.ApiErrorException) {
            fragment.resetPaymentState()
        }
    }
}
