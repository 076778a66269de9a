/*
 * Hides loading, re-enables the payment button, then shows the error only when handleOrderError
 * returns false for it.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

class HandleOrderEventAction(private val fragment: OrderFragment) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        fragment.hideLoading()
        fragment.binding.btnLinkPayment.setButtonEnable(true)

        if (!fragment.handleOrderError(it))
            fragment.showError(it)
    }
}
