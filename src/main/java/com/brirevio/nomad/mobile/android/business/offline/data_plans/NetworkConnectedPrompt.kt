/*
 * Shows a confirm dialog when the network is connected on the offline data plans screen. One
 * button pops back to the main page and the other drops the fragment's network callback.
 */
package com.brirevio.nomad.mobile.android.business.offline.data_plans

import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.util.getConnectivityManager
import com.brirevio.nomad.mobile.android.R

class NetworkConnectedPrompt(private val fragment: OfflineDataPlansFragment) {
    fun show() {
        // isLoading is set here and never cleared in this class, so later calls return early and
        // no second dialog stacks.
        if (fragment.plansViewModel.isLoading) return
        fragment.plansViewModel.isLoading = true

        // The yes label sits on the negative button and the refuse label on the positive one, so
        // declining runs onPositiveClick.
        fragment.showConfirmDialog(
            title = fragment.getString(R.string.offline_data_plans_monitor_network_connected_title),
            message = fragment.getString(R.string.offline_data_plans_monitor_network_connected_content),
            negativeTextRes = R.string.checkout_confirm_phone_unlocked_dialog_yes,
            positiveTextRes = R.string.offline_data_plans_monitor_network_connected_refuse,
            onNegativeClick = {
                fragment.popBackStackTo(R.id.mainPageFragment, false)
            },
            onPositiveClick = {
                // Stop listening for connectivity changes once the user declines
                fragment.networkCallback?.let {
                    // Unregister only while hasLoaded is true, then clear it, so this path
                    // unregisters the callback at most once.
                    if (fragment.plansViewModel.hasLoaded) {
                        getConnectivityManager()
                            .unregisterNetworkCallback(it)
                        fragment.plansViewModel.hasLoaded = false
                    }
                    // The callback is nulled even when it was not unregistered, so a later tap
                    // skips this block.
                    fragment.networkCallback = null
                    fragment.esimViewModel.loading4 = true
                }
            },
        )
    }
}
