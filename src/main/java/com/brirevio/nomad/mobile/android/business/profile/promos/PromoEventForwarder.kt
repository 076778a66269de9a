/*
 * Forwards an error to PromosFragment by ending its refresh with false and showing the
 * ActionResult.
 */
package com.brirevio.nomad.mobile.android.business.profile.promos

import app.error.ActionResult

class PromoEventForwarder(
    private val fragment: PromosFragment
) : (ActionResult) -> Unit {

    override fun invoke(actionResult: ActionResult) {
        fragment.run {
            finishRefreshing(false)
            showError(actionResult)
        }
    }

}
