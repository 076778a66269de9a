/*
 * Shows the sign-up form's focus indicator and error views while the field has focus, and hides
 * them when focus is lost. binding!! throws if the fragment's binding is null, so this must fire
 * only while its views exist.
 */
package app.signup

import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.sign_up.SignUpWithEmailFragment

internal class SignUpFocusListener(private val signUp: SignUpWithEmailFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            signUp.setHintColor(R.color.secondary_text)
            signUp.binding!!.focusIndicator.visibility = View.VISIBLE
            signUp.binding!!.emailError.visibility = View.VISIBLE
            signUp.binding!!.passwordError.visibility = View.VISIBLE
            signUp.binding!!.termsError.visibility = View.VISIBLE
            signUp.binding!!.hintText.visibility = View.GONE
        } else {
            // INVISIBLE keeps the indicator's space in the layout, but GONE collapses the error
            // views.
            signUp.binding!!.focusIndicator.visibility = View.INVISIBLE
            signUp.binding!!.emailError.visibility = View.GONE
            signUp.binding!!.passwordError.visibility = View.GONE
            signUp.binding!!.termsError.visibility = View.GONE
        }
    }
}
