/*
 * A no-argument callable that pops the fragment's back stack to welcomeFragment, passing false.
 */
package app.signup

import com.brirevio.nomad.mobile.android.business.onboard.sign_up.SignUpWithEmailFragment

internal class WelcomeNavigationAction(private val signUp: SignUpWithEmailFragment) : () -> Unit {

    override fun invoke() {
        val signUpWithEmail = this.signUp
        signUpWithEmail.popBackStackTo(com.brirevio.nomad.mobile.android.R.id.welcomeFragment, false)
    }

}
