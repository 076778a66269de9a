/*
 * Routes focus changes for several unrelated views through one listener class. The type code picks
 * the handler, and target is cast to the class that handler expects. Type 0 updates the
 * update-password fragment's toggle and error text, type 1 forwards to
 * PayPalNewShippingAddressReviewView.j, and any other value only casts target.
 */
package app.password

import android.view.View

import com.brirevio.nomad.mobile.android.business.profile.account.update_password.UpdatePasswordFragment
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView
import com.stripe.android.view.CardMultilineWidget

// Shared focus listener; [type] selects which handler runs for [target]
class ViewFocusListener(private val target: Any, private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // If target does not match the class for its type, the cast throws ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as UpdatePasswordFragment
                // Gaining focus shows the toggle and hides the error text. Losing focus makes the
                // toggle INVISIBLE, which keeps its layout space, and leaves the error text as it
                // was.
                if (hasFocus) {
                    fragment.binding.showPasswordToggle.visibility = View.VISIBLE
                    fragment.binding.errorText.visibility = View.GONE
                } else {
                    fragment.binding.showPasswordToggle.visibility = View.INVISIBLE
                }
            }
            1 -> PayPalNewShippingAddressReviewView.j(target as PayPalNewShippingAddressReviewView, v, hasFocus)
            // The card widget's handler does nothing
            else -> target as CardMultilineWidget
        }
    }
}
