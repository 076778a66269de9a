/*
 * Passes every ActionResult it is invoked with straight to the fragment's showError, with no
 * filtering.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import app.error.ActionResult

class PushEventHandler(
    private val fragment: NotificationsFragment
) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        fragment.showError(result)
    }
}
