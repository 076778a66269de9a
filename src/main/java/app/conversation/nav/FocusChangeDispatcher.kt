/*
 * Routes focus changes to one of three handlers, chosen by the integer kind given at construction,
 * and casts target to the type that handler expects. Kind 0 fills a conversation phone field. Kind
 * 1 resets the sign-in error state. Any other kind forwards to CountryTextInputLayout.
 */
package app.conversation.nav

import android.view.View
import app.ui.binding.FragmentConversationBinding
import app.ui.binding.FragmentSignInBinding
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment
import com.brirevio.nomad.mobile.android.business.onboard.sign_in.SignInWithEmailFragment
import com.stripe.android.view.CountryTextInputLayout

class FocusChangeDispatcher(val target: Any, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if target is not a ConversationFragment, so
                // each kind must be paired with the matching target.
                val fragment = target as ConversationFragment
                // Prefill the empty phone number field with the country calling code
                if (hasFocus && (fragment.contentBinding as FragmentConversationBinding).edtPhoneNumber.text.isEmpty()) {
                    val binding = fragment.contentBinding as FragmentConversationBinding
                    val code = fragment.viewModel.regionCode
                    // getCountryCodeForRegion returns 0 for an unknown region. For region "US" it
                    // returns 1, so the field shows "+1".
                    val countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code)
                    binding.edtPhoneNumber.setText("+$countryCode")
                }
            }
            1 -> {
                val fragment = target as SignInWithEmailFragment
                if (hasFocus) {
                    // On focus gain the hint colour is reset and the error text hidden; focus loss
                    // does nothing.
                    fragment.setEmailHintColor(R.color.secondary_text)
                    (fragment.contentBinding as FragmentSignInBinding).tvError.visibility =
                        View.GONE
                }
            }
            else -> {
                CountryTextInputLayout.b(target as CountryTextInputLayout, hasFocus)
            }
        }
    }
}
