/*
 * Passes each ActionResult it receives unchanged to the owning fragment's showError method.
 */
package com.brirevio.nomad.mobile.android.business.esim.detail

import app.error.ActionResult

class ESimDetailResultHandler(private val fragment: ESimDetailFragment):
    (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        fragment.showError(result)
    }
}
