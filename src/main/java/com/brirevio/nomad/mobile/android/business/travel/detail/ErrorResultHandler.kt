/*
 * Adapts a fragment into a callback that shows any given ActionResult as an error.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import app.error.ActionResult

class ErrorResultHandler (private val fragment: UserSayDetailFragment) : (ActionResult) -> Unit {

    override fun invoke(errorResult: ActionResult) {
        fragment.showError(errorResult)
    }
}
