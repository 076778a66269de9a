/*
 * Switches the password field between plain and masked text as the checkbox changes, and sets the
 * checkbox label to match.
 */
package app.signin

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.sign_in.SignInWithEmailFragment

class PasswordVisibilityListener(val fragment: SignInWithEmailFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // binding!! throws if the binding is null, so this listener may only fire while the
        // fragment's view exists.
        fragment.binding!!.apply {
            if (checked) {
                cbPasswordToggle.text = getString(R.string.sign_up_hide)
                // A checked box means the password is shown, so the label changes to the hide
                // text.
                tilPassword.editText?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                cbPasswordToggle.text = getString(R.string.sign_up_show)
                tilPassword.editText?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            //move cursor to last position after button clicked
            tilPassword.editText?.apply {
                // Selecting the text length, such as 8 for an eight-character password, puts the
                // cursor after the last character.
                setSelection(tilPassword.editText?.text.toString().length)
            }
        }
    }
}
