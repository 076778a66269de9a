/*
 * Shows each received action result as an error on the order fragment, and for API error
 * exceptions also resets the payment state after showing it.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

class OrderEventNavigationHandler(private val fragment: OrderFragment) : (ActionResult) -> Unit {

    override fun invoke(result: ActionResult) {
        fragment.showError(result)
        if (result is ActionResult.ApiErrorException) {
            fragment.resetPaymentState()
        }
    }
}
