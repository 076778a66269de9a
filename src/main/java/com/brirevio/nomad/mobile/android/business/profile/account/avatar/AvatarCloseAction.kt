package com.brirevio.nomad.mobile.android.business.profile.account.avatar

class AvatarCloseAction(private val fragment: AvatarFragment) : () -> Unit {
    /**
     * The avatar is saved, so the page closes back to the account page.
     */
    override fun invoke() {
        fragment.navigateUp()
    }
}
