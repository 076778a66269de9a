/*
 * Runs one of several click actions, chosen by the integer kind given at construction, on a target
 * cast to the class that action expects. Kind 0 does nothing. Every other branch casts target
 * without checking, so a target of the wrong type throws ClassCastException on click. Any kind not
 * matched, including negative values, falls through to the last branch.
 */
package adapters

import android.view.View
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.location.TravelLocationFragment
import com.paypal.android.platform.authsdk.otplogin.ui.login.OtpLoginFragment
import com.paypal.android.platform.authsdk.splitlogin.ui.SplitLoginFragment
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCryptoCurrencyConversionView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView

/**
 * Click listener shared by several views; [kind] selects the action run for [target].
 */
class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // No action.
            }

            1 -> {
                val fragment = target as TravelLocationFragment
                // Returns early while positioning is already running, so repeated taps neither
                // redraw the status nor start a second locating pass.
                if (fragment.isPositioning) return
                fragment.showStatus(R.drawable.ic_location, getString(R.string.profile_location_positioning))
                // The status is shown before locating starts, so the positioning message is
                // already visible while locating runs.
                fragment.startLocating()
            }

            2 -> {
                OtpLoginFragment.f(target as OtpLoginFragment, view)
            }

            3 -> {
                SplitLoginFragment.h(target as SplitLoginFragment, view)
            }

            4 -> {
                PayPalAddCardNoFIHeader.b(target as PayPalAddCardNoFIHeader, view)
            }

            5 -> {
                PayPalCryptoCurrencyConversionView.a(target as PayPalCryptoCurrencyConversionView, view)
            }

            else -> {
                PayPalPoliciesAndRightsLinkView.i(target as PayPalPoliciesAndRightsLinkView, view)
            }
        }
    }
}
