/*
 * Routes an action result to the order fragment, which shows its generic error only when
 * handleOrderError returns false.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

class OrderResultHandler(private val fragment: OrderFragment) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        with(fragment) {
            if (!handleOrderError(it)) {
                showError(it)
            }
        }
    }
}
