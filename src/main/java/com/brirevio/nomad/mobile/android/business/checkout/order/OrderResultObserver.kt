/*
 * Lets handleOrderError take each result first, and shows a generic error only when it returns
 * false; API errors also reset payment state.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

internal class OrderResultObserver(private val fragment: OrderFragment) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        if (!fragment.handleOrderError(result)) {
            fragment.showError(result)
        }
        if (result is ActionResult.ApiErrorException) {
            fragment.resetPaymentState()
        }
    }
}
