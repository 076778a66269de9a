/*
 * When invoked as a no-argument function, pops the sign-in fragment's back stack to the welcome
 * destination.
 */
package app.signin

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.sign_in.SignInWithEmailFragment

class NavigateToWelcomeAction(val fragment: SignInWithEmailFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.popBackStackTo(R.id.welcomeFragment, false)
    }
}
