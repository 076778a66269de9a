/*
 * Hands every action result it receives, unchanged, to the order fragment's error display.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

class OrderEventForwarder(private val fragment: OrderFragment) : (ActionResult) -> Unit {

    override fun invoke(result: ActionResult) {
        fragment.showError(result)
    }
}
