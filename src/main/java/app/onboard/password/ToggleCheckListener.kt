/*
 * Routes checked-state changes to one of two handlers, picked by an integer given at construction.
 * With 0 the stored object is treated as a ResetPasswordFragment, and the toggle reveals or masks
 * the f password field while switching the b label between the show and hide strings. Any other
 * value passes the stored object, the button and the new state to PayPalBillingAgreementsToggle.f.
 */
package app.onboard.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import app.clicklisteners.getString
import app.ui.binding.ResetPasswordBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.reset_password.ResetPasswordFragment
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsToggle

class ToggleCheckListener(private val any: Any, private val which: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (which) {
            0 -> {
                // This cast throws ClassCastException if which is 0 but the stored object is not a
                // ResetPasswordFragment.
                val fragment = any as ResetPasswordFragment
                if (isChecked) {
                    (fragment.contentBinding as ResetPasswordBinding).b.text =
                        getString(R.string.sign_up_hide)

                    (fragment.contentBinding as ResetPasswordBinding)
                        .f
                        .editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    (fragment.contentBinding as ResetPasswordBinding).b.text =
                        getString(R.string.sign_up_show)

                    (fragment.contentBinding as ResetPasswordBinding)
                        .f
                        .editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                // Moves the cursor back to the end, since changing the transformation method
                // displaces it. A null editText makes text the string "null", and the selection
                // call is then skipped.
                val text = (fragment.contentBinding as ResetPasswordBinding)
                    .f
                    .editText
                    ?.text
                    .toString()

                (fragment.contentBinding as ResetPasswordBinding).f.editText?.setSelection(text.length)
            }

            else -> {
                // buttonView is nullable in this override and is handed on unchanged.
                PayPalBillingAgreementsToggle.f(
                    any as PayPalBillingAgreementsToggle,
                    buttonView,
                    isChecked
                )
            }
        }
    }
}
