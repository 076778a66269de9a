/*
 * Navigates to the reset-password destination and carries the view model's email value as its
 * argument.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import app.password.UpdatePasswordToResetPasswordAction

class SubmitPasswordAction(private val fragment: UpdatePasswordFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate(UpdatePasswordToResetPasswordAction(fragment.viewModel.email))
    }
}
