package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import common.navigateWithDirections
import app.password.UpdatePasswordToVerifyCodeAction

class NavigateToResultAction(private val fragment: UpdatePasswordFragment) : () -> Unit {
    /**
     * Carries the loginToken from this screen's navigation arguments on to the verify-code
     * destination.
     */
    override fun invoke() {
        fragment.navigateWithDirections(
            UpdatePasswordToVerifyCodeAction(fragment.argsDelegate.loginToken)
        )
    }
}
