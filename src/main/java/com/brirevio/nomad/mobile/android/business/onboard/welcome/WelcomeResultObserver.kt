/*
 * Passes every ActionResult given to this callback straight to WelcomeFragment.showError.
 */
package com.brirevio.nomad.mobile.android.business.onboard.welcome

import app.error.ActionResult

internal class WelcomeResultObserver(private val fragment: WelcomeFragment) :
    (ActionResult) -> Unit {
    override fun invoke(error: ActionResult) = fragment.showError(error)
}
