/*
 * Shows or hides the password typed into the g field of the reset password screen when a checkable
 * control changes, and switches the c label between the show and hide strings.
 */
package app.onboard.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import app.clicklisteners.getString
import app.ui.binding.ResetPasswordBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.reset_password.ResetPasswordFragment

class PasswordVisibilityListener(private val fragment: ResetPasswordFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked reveals the characters through HideReturnsTransformationMethod, and unchecked
        // masks them again with PasswordTransformationMethod.
        if (isChecked) {
            (fragment.contentBinding as ResetPasswordBinding).c.text = getString(R.string.sign_up_hide)

            (fragment.contentBinding as ResetPasswordBinding)
                .g
                .editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            (fragment.contentBinding as ResetPasswordBinding).c.text = getString(R.string.sign_up_show)

            (fragment.contentBinding as ResetPasswordBinding)
                .g
                .editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        // Swapping the transformation method moves the cursor, so it is put back at the end. If
        // editText is null, text becomes the string "null", but the safe call skips setSelection.
        val text = (fragment.contentBinding as ResetPasswordBinding)
            .g
            .editText
            ?.text
            .toString()

        (fragment.contentBinding as ResetPasswordBinding).g.editText?.setSelection(text.length)
    }
}
