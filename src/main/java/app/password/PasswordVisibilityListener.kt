/*
 * Switches the update-password field between plain and masked text when the toggle checkbox
 * changes. Checked shows the text and relabels the toggle to hide; unchecked masks it and relabels
 * to show. Both branches reach the field through the optional editText, so a layout without one
 * only changes the label.
 */
package app.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton

import app.clicklisteners.getString

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.update_password.UpdatePasswordFragment

class PasswordVisibilityListener(private val fragment: UpdatePasswordFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            fragment.binding.cbPasswordToggle.text = getString(R.string.sign_up_hide)
            // HideReturnsTransformationMethod shows the characters as typed, in place of the
            // masking that PasswordTransformationMethod applies.
            fragment.binding.tilPassword.editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            fragment.binding.cbPasswordToggle.text = getString(R.string.sign_up_show)
            fragment.binding.tilPassword.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Keep the cursor at the end after the transformation changes
        fragment.binding.tilPassword.editText?.text.toString().let { text ->
            fragment.binding.tilPassword.editText?.setSelection(text.length)
        }
    }
}
