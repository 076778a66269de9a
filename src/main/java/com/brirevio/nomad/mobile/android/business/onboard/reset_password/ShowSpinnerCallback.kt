/*
 * Makes the loading view visible whatever ActionResult arrives. Invoking it while contentBinding
 * is null throws a NullPointerException.
 */
package com.brirevio.nomad.mobile.android.business.onboard.reset_password

import android.view.View
import app.error.ActionResult

class ShowSpinnerCallback(
    private val fragment: ResetPasswordFragment
):Function1<ActionResult,Unit> {
    override fun invoke(p0: ActionResult) {
        fragment.contentBinding!!.loadingView.visibility = View.VISIBLE
    }

}
