package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import app.error.ActionResult

class LoadResultErrorHandler(private val fragment: AvatarFragment) : (ActionResult) -> Unit {
    /**
     * A failure to load the avatars goes to the fragment's generic showError.
     */
    override fun invoke(error: ActionResult) {
        fragment.showError(error)
    }
}
