/*
 * Returns a lambda, so the navigation to the order-cancelled screen runs only when the lambda is
 * invoked.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import androidx.navigation.ActionOnlyNavDirections
import com.brirevio.nomad.mobile.android.R

internal fun CancelOrderFragment.navigateToOrderCancelled() = {
    navigate(
        ActionOnlyNavDirections(R.id.action_cancelOrderFragment_to_orderCancelledFragment)
    )
}
