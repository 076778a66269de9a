/*
 * Routes one focus-change callback to one of four behaviours chosen by kind, casting target to the
 * type that kind expects. Kind 0 updates the nickname fragment's views, 1 hands the event to
 * PayPalNewShippingAddressReviewView.e, 2 may flag an expiry-date error on blur, and any other
 * value forwards the event to every listener in s and then to t. A kind that does not match
 * target's real type throws ClassCastException on the first focus change.
 */
package app.profile.nickname

import android.content.res.ColorStateList
import android.view.View
import app.clicklisteners.getColor
import app.ui.binding.UpdateNickNameBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.update_nickname.UpdateNickNameFragment
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView
import com.stripe.android.view.ExpiryDateEditText
import com.stripe.android.view.StripeEditText

// One listener class shared by several views; kind selects which target it serves.
class FocusChangeHandler(
    val target: Any,
    val kind: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (kind != 0) {
            if (kind == 1) {
                PayPalNewShippingAddressReviewView.e(
                    target as PayPalNewShippingAddressReviewView,
                    v, hasFocus
                )
            } else if (kind == 2) {
                val field = target as ExpiryDateEditText
                if (!hasFocus) {
                    val s = field.text
                    // The error is shown only when focus is lost, the field holds text and w is
                    // false; blurring an empty field leaves the error state unchanged.
                    if (s != null && s.length != 0 && !field.w) {
                        field.setShouldShowError(true)
                    }
                }
            } else {
                val editText = target as StripeEditText
                val iter = editText.s.iterator()
                while (iter.hasNext()) {
                    iter.next().onFocusChange(v, hasFocus)
                }
                // t may be null; when set, it is called after all listeners in s.
                editText.t?.onFocusChange(v, hasFocus)
            }
        } else {
            val fragment = target as UpdateNickNameFragment
            // Events reaching a fragment that is not visible are ignored; when visible, binding!!
            // throws if binding is null.
            if (fragment.isVisible) {
                // Gaining focus sets the hint colour, shows the helper and hides the clear button,
                // while losing focus only hides the helper again.
                if (hasFocus) {
                    (fragment.binding!! as UpdateNickNameBinding).nickNameLayout.setDefaultHintTextColor(
                        ColorStateList.valueOf(getColor(R.color.secondary_text))
                    )
                    (fragment.binding!! as UpdateNickNameBinding).helperText.visibility = View.VISIBLE
                    (fragment.binding!! as UpdateNickNameBinding).clearButton.visibility = View.GONE
                } else {
                    (fragment.binding!! as UpdateNickNameBinding).helperText.visibility = View.GONE
                }
            }
        }
    }
}
