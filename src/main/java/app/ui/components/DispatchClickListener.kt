package app.ui.components

import actions.ActionViewState
import android.view.View
import carousel.CarouselController
import com.brirevio.nomad.mobile.android.ui.SwitchButton
import com.paypal.android.platform.authsdk.otplogin.ui.phone.OtpPhoneFragment
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardBody
import com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments.PYPLAddressRecommendationFragment
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.view.u_2
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

// actionId selects which kind of captured target handles the click
internal class DispatchClickListener(private val target: Any?, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(clickedView: View?) {
        when (actionId) {
            // A target of the wrong type, or null, throws on the cast.
            0 -> (target as SwitchButton).select(1, true)
            1 -> OtpPhoneFragment.g(target as OtpPhoneFragment, clickedView)
            2 -> PayPalAddCardBody.a(target as PayPalAddCardBody, clickedView)
            3 -> PYPLAddressRecommendationFragment.g(target as PYPLAddressRecommendationFragment, clickedView)
            4 -> (target as CardScanActivity).toggleFlashlight()
            5 -> (target as u_2).i.setValue(target.k)
            6 -> (target as ButtonBannerView).apply {
                a_6.b_5.invoke()
                b()
            }
            7 -> (target as CarouselController).apply {
                val current = layoutManager.U0()
                val last = layoutManager.V0()
                // With one item visible, advance by one; otherwise jump to the last visible item.
                // Current 2, last 4 gives 4; current 3, last 3 gives 4.
                val targetPosition = if (last == current) current + 1 else last
                smoothScroller.setTargetPosition(targetPosition)
                // The target is set even when out of range, but scrolling starts only for a
                // position inside the list.
                if (targetPosition < adapter.items.size) {
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }

            8 -> (target as Function0<*>).invoke()
            else -> (target as ActionViewState).onAction.invoke()
        }
    }

}
