package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import app.password.UpdatePasswordToVerifyCodeAction

class NavigateToResultAction(private val fragment: UpdatePasswordFragment) : () -> Unit {
    /**
     * Carries the e-mail from this screen's navigation arguments on to the verify-code
     * destination.
     */
    override fun invoke() {
        fragment.navigate(
            UpdatePasswordToVerifyCodeAction(fragment.argsDelegate.email)
        )
    }
}
