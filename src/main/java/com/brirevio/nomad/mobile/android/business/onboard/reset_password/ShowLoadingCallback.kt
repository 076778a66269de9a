/*
 * Ignores the ActionResult and makes the loading view visible. contentBinding must be non-null
 * when this is invoked, or it throws.
 */
package com.brirevio.nomad.mobile.android.business.onboard.reset_password

import android.view.View
import app.error.ActionResult

class ShowLoadingCallback(
    private val fragment: ResetPasswordFragment
):Function1<ActionResult,Unit> {
    override fun invoke(p0: ActionResult) {
        fragment.contentBinding!!.loadingView.visibility = View.VISIBLE
    }

}
