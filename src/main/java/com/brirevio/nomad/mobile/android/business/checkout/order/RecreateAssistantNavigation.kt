/*
 * Navigates from the order screen to the recreate-assistant screen, unconditionally. It copies the
 * current order arguments and adds the order screen's id under recreateActionId.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import com.brirevio.nomad.mobile.android.R

class RecreateAssistantNavigation(private val fragment: OrderFragment) : () -> Unit {

    override fun invoke() {
        // recreate assistant
        val args = fragment.args.toBundle()
        args.putInt("recreateActionId", R.id.orderFragment)
        fragment.navigateSafely(
            R.id.recreateAssistantFragment,
            args,
            R.id.orderFragment,
            true
        )
    }
}
