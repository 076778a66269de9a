/*
 * Wraps one fixed navigation action in a no-argument callback, so the verify-code screen can hand
 * it around and run it later against the fragment it holds.
 */
package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import androidx.navigation.ActionOnlyNavDirections
import com.brirevio.nomad.mobile.android.R

/**
 * Navigate to the hooray fragment indicating email completion
 */
class NavigateToHoorayAction(
    private val fragment: VerifyCodeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigate(ActionOnlyNavDirections(R.id.action_verifyCodeFragment_to_completeEmailHoorayFragment))
    }
}
