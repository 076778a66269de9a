/*
 * Sends one focus-change callback to one of three targets, chosen by kind. target is cast to the
 * type that kind expects on each event, so a mismatch throws ClassCastException at that point.
 */
package app.signup

import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.sign_up.SignUpWithEmailFragment
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * Focus listener shared by several screens; [kind] selects how [target] reacts:
 * 0 = sign-up form, 1 = PayPal shipping address review, anything else = Zendesk message composer.
 */
class MultiFocusListener(private val target: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val f = target as SignUpWithEmailFragment
                // When the field gains focus, it changes the label colour, shows the helper and
                // hides the hint. Losing focus only hides the helper again.
                if (hasFocus) {
                    f.setLabelColor(R.color.secondary_text)
                    f.binding!!.helperText.visibility = View.VISIBLE
                    f.binding!!.hintText.visibility = View.GONE
                } else {
                    f.binding!!.helperText.visibility = View.GONE
                }
            }
            // The view and the focus flag are passed on unchanged.
            1 -> PayPalNewShippingAddressReviewView.a(target as PayPalNewShippingAddressReviewView, v, hasFocus)
            else -> {
                val composerView = target as MessageComposerView
                if (composerView.a.hasFocus()) {
                    composerView.a(true)
                } else {
                    val text = composerView.c
                    // It returns without calling a(false) while c has focus or holds non-blank
                    // text.
                    if (text.hasFocus() || (text.text?.isNotBlank() == true)) return
                    composerView.a(false)
                }
            }
        }
    }
}
