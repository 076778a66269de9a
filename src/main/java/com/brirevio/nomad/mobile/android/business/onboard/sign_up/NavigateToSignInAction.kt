/*
 * Callable that moves from the email sign-up screen to the email sign-in screen. It passes the
 * sign-up destination and true to the fragment's navigate.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_up

import androidx.navigation.ActionOnlyNavDirections
import com.brirevio.nomad.mobile.android.R

class NavigateToSignInAction(val fragment: SignUpWithEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigate(ActionOnlyNavDirections(R.id.action_SignUpWithEmailFragment_to_signInWithEmailFragment), R.id.signUpWithEmailFragment, true)
    }
}
