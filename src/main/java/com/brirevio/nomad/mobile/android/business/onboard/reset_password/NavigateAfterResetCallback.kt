/*
 * Publishes an empty fragment result, then pops the back stack, trying welcomeFragment first and
 * editAccountFragment as the fallback.
 */
package com.brirevio.nomad.mobile.android.business.onboard.reset_password

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.brirevio.nomad.mobile.android.R

class NavigateAfterResetCallback(
    private val fragment: ResetPasswordFragment
):Function0<Unit> {
    override fun invoke() {
        val bundle = Bundle()
        fragment.setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", bundle)
        // The fallback runs only when the first popBackStackTo call returns false.
        if (!fragment.popBackStackTo(R.id.welcomeFragment, true)) {
            fragment.popBackStackTo(R.id.editAccountFragment, false)
        }
    }

}
