/*
 * Callable that moves from the email sign-in screen to the name-input screen. It passes the
 * sign-in destination and true to the fragment's navigate.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_in

import androidx.navigation.ActionOnlyNavDirections
import com.brirevio.nomad.mobile.android.R

class NavigateToInputNameAction(val fragment: SignInWithEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigate(ActionOnlyNavDirections(R.id.action_signInWithEmailFragment_to_inputNameFragment), R.id.signInWithEmailFragment, true)
    }
}
