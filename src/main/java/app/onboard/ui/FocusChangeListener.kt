/*
 * Routes a view's focus changes to one of several handlers, chosen by an integer type fixed at
 * construction. Types 0 and 1 run on the email and reset-password screens: when focus is gained
 * they reset hint colours and hide error views. Types 2 and 3 forward to static handlers on the
 * named views. Any other type only casts the target.
 */
package app.onboard.ui

import android.view.View
import app.ui.binding.InputEmailBinding
import app.ui.binding.ResetPasswordBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.input_email.InputEmailFragment
import com.brirevio.nomad.mobile.android.business.onboard.reset_password.ResetPasswordFragment
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView
import com.paypal.pyplcheckout.ui.utils.view.PayPalEditText
import com.stripe.android.view.CardMultilineWidget

// Shared focus listener; [type] selects which target's handler runs.
class FocusChangeListener(private val target: Any, private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The target must match the type, or its cast throws ClassCastException.
        when (type) {
            0 -> {
                (target as InputEmailFragment).apply {
                    if (hasFocus) {
                        setHintColor(R.color.secondary_text)
                        (contentBinding as InputEmailBinding).apply {
                            emailError.visibility = View.GONE
                        }
                    }
                }
            }
            1 -> {
                (target as ResetPasswordFragment).apply {
                    if (hasFocus) {
                        setNewPasswordHintColor(R.color.secondary_text)
                        setConfirmHintColor(R.color.secondary_text)
                        (contentBinding as ResetPasswordBinding).apply {
                            passwordError.visibility = View.GONE
                            confirmPasswordError.visibility = View.GONE
                            passwordHint.visibility = View.VISIBLE
                        }
                    } else {
                        (contentBinding as ResetPasswordBinding).passwordHint.visibility = View.GONE
                    }
                }
            }
            2 -> {
                // Passes the target, the view and the focus flag straight to that class's static
                // handler.
                PayPalNewShippingAddressReviewView.k(target as PayPalNewShippingAddressReviewView, v, hasFocus)
            }
            3 -> {
                PayPalEditText.a(target as PayPalEditText, v, hasFocus)
            }
            else -> {
                target as CardMultilineWidget
            }
        }
    }
}
