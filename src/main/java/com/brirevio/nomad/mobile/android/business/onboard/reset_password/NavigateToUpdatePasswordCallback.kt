/*
 * When invoked, calls popBackStackTo on the reset password fragment with updatePasswordFragment
 * and true.
 */
package com.brirevio.nomad.mobile.android.business.onboard.reset_password

import com.brirevio.nomad.mobile.android.R

class NavigateToUpdatePasswordCallback(
    private val fragment: ResetPasswordFragment
):Function0<Unit> {
    override fun invoke() {
        fragment.popBackStackTo(R.id.updatePasswordFragment, true)
    }

}
