package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import app.error.ActionResult

class AvatarGalleryResultHandler(private val fragment: AvatarFragment) : (ActionResult) -> Unit {
    /**
     * A failure to save the avatar goes to the fragment's generic showError; the page stays open.
     */
    override fun invoke(error: ActionResult) {
        fragment.showError(error)
    }
}
