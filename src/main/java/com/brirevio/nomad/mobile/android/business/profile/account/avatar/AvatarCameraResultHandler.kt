package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import app.error.ActionResult

class AvatarCameraResultHandler(private val fragment: AvatarFragment) : (ActionResult) -> Unit {
    /**
     * A failure to prepare the photo's upload goes to the fragment's generic showError.
     */
    override fun invoke(error: ActionResult) {
        fragment.showError(error)
    }
}
