/*
 * Routes each click to one of two handlers chosen by mode, casting the untyped target, payload and
 * extra to the types that handler expects.
 */
package app.promos

import android.view.View
import com.brirevio.nomad.mobile.android.business.profile.promos.PromosFragment
import com.paypal.pyplcheckout.ui.feature.shipping.adapter.ShippingMethodsAdapter

// Shared click listener: mode 0 opens the add-referral screen, any other mode forwards to the shipping methods adapter
class ClickDispatcher(
    private val mode: Int,
    private val target: Any,
    private val payload: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // The casts hold only if the caller paired the mode with matching arguments; otherwise
            // a ClassCastException is thrown when the click happens. In mode 0, payload and extra
            // are the two strings for the add-referral direction.
            0 -> (target as PromosFragment).navigate(
                PromosFragmentDirections.promosToAddReferral(payload as String, extra as String),
                -1,
                false
            )
            else -> ShippingMethodsAdapter.ItemViewHolder.a(
                target as ShippingMethodsAdapter.ShippingMethodsAdapterClickListener,
                payload as ShippingMethodsAdapter,
                extra as ShippingMethodsAdapter.ItemViewHolder,
                view
            )
        }
    }
}
