/*
 * Displays every action result as an error on the order fragment; API error exceptions
 * additionally reset the payment state once the error is shown.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

class OrderStateNavigationHandler(private val fragment: OrderFragment) : (ActionResult) -> Unit {

    override fun invoke(result: ActionResult) {
        fragment.showError(result)
        if (result is ActionResult.ApiErrorException) {
            fragment.resetPaymentState()
        }
    }
}
