/*
 * Callback that hides the fragment's loading indicator, then reloads order history with true.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

class ResetLoadingAction(private val fragment: ContactUsPrepareFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.showLoadingIndicator(false)
        fragment.orderViewModel.loadOrderHistory(true)
    }
}
