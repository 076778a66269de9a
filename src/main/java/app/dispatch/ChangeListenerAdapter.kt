/*
 * Lets one Observer serve many receivers: the constructor fixes a target and an integer kind, and
 * each onChanged call casts the target to the type that kind expects and forwards the new value.
 * Kind 0 pushes the value into another live data, kind 1 updates the icon on an order screen,
 * kinds 2 to 13 pass target and value to a static helper on the target's class, and any other kind
 * calls the target as a one-argument function. Target and kind must agree, because a mismatch
 * fails at the cast with a ClassCastException.
 */
package app.dispatch

import androidx.lifecycle.Observer
import app.ui.binding.OrderFragmentBinding
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel
import com.paypal.pyplcheckout.data.model.pojo.ShippingMethods
import com.paypal.pyplcheckout.ui.feature.address.view.fragment.PYPLCountryPickerFragment
import com.paypal.pyplcheckout.ui.feature.address.viewmodel.CountryPickerEvent
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressSearchView
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsFooterLink
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsToggle
import com.paypal.pyplcheckout.ui.feature.billingagreements.viewmodel.BaTermsFooterState
import com.paypal.pyplcheckout.ui.feature.conversionrate.customviews.PayPalConversionRateInfoView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCompoundHeaderView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCurrencyConversionView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView
import com.paypal.pyplcheckout.ui.feature.home.customviews.ShippingView
import com.paypal.pyplcheckout.ui.feature.home.customviews.availablebalance.AvailablePpBalanceView
import com.paypal.pyplcheckout.ui.feature.home.fragments.HomeFragment
import tuples.Pair2
import uikit.tintVectorDrawable

// Routes an observed value to the handler selected by kind.
class ChangeListenerAdapter(
    val target: Any?,
    val kind: Int,
) : Observer<Any?> {
    /**
     * Casts to generic types such as RedirectableLiveData, Pair2 and Function1 cannot check their
     * type arguments at run time. A wrong element type therefore shows up only later, where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // kind never changes after construction, so one instance always takes the same branch. A
        // null value is still dispatched: the nullable casts in kinds 2 to 13 let it through, and
        // any kind above 13 reaches the function fallback.
        when (kind) {
            0 -> {
                (target as CameraInfoImpl.RedirectableLiveData<Any?>).setValue(value)
            }
            1 -> {
                // contentBinding must be non-null whenever this observer fires, or each !! below
                // throws a NullPointerException.
                val me = target as OrderFragment
                // Only an Int or a String changes the icon; any other value, including null,
                // leaves it as it is.
                if (value is Int) {
                    (me.contentBinding!! as OrderFragmentBinding).icon.setImageResource(R.drawable.ic_circle_icon)
                    tintVectorDrawable((me.contentBinding!! as OrderFragmentBinding).icon.drawable, value)
                } else if (value is String) {
                    // Glide is bound to the fragment, so the request follows the fragment's
                    // lifecycle; the String is used as the load model for the same icon view.
                    Glide.with(me).load(value.toString()).into((me.contentBinding!! as OrderFragmentBinding).icon)
                }
            }
            // Kinds 2 to 13 only cast and delegate, so any change in behaviour belongs in the
            // helper on each target class.
            2 -> PYPLCountryPickerFragment.f(target as PYPLCountryPickerFragment, value as CountryPickerEvent?)
            3 -> PayPalNewShippingAddressSearchView.e(target as PayPalNewShippingAddressSearchView, value as Pair2<String?, String?>?)
            4 -> PayPalBillingAgreementsTermsFooterLink.a(target as PayPalBillingAgreementsTermsFooterLink, value as BaTermsFooterState?)
            5 -> PayPalBillingAgreementsToggle.d(target as PayPalBillingAgreementsToggle, value as ContingencyEventsModel?)
            6 -> PayPalConversionRateInfoView.b(target as PayPalConversionRateInfoView, value as String?)
            7 -> PayPalCompoundHeaderView.f(target as PayPalCompoundHeaderView, value as Boolean?)
            8 -> PayPalContinueButton.e(target as PayPalContinueButton, value as ContingencyEventsModel?)
            9 -> PayPalCurrencyConversionView.e(target as PayPalCurrencyConversionView, value as Boolean?)
            10 -> PayPalPoliciesAndRightsLinkView.e(target as PayPalPoliciesAndRightsLinkView, value as Boolean?)
            11 -> ShippingView.f(target as ShippingView, value as ShippingMethods?)
            12 -> AvailablePpBalanceView.c(target as AvailablePpBalanceView, value as Boolean?)
            13 -> HomeFragment.g(target as HomeFragment, value as Boolean?)
            else -> (target as Function1<Any?, Unit>).invoke(value)
        }
    }
}
