package com.brirevio.nomad.mobile.android.business.offline.data_plans

import app.util.NetworkUtils
import com.brirevio.nomad.mobile.android.R
import dialogs.showConfirmDialog

class NetworkConnectedPrompt(private val fragment: OfflineDataPlansFragment) {
    fun show() {
        if (fragment.plansViewModel.hasShownPrompt) return
        // The flag is set before the dialog opens, so the prompt appears at most once per view
        // model, even if show() runs again first.
        fragment.plansViewModel.hasShownPrompt = true

        fragment.showConfirmDialog(
            title = fragment.getString(R.string.offline_data_plans_monitor_network_connected_title),
            content = fragment.getString(R.string.offline_data_plans_monitor_network_connected_content),
            negativeBtnText = R.string.checkout_confirm_phone_unlocked_dialog_yes,
            positiveBtnText = R.string.offline_data_plans_monitor_network_connected_refuse,
            negativeBtnClickListener = {
                fragment.popBackStackTo(R.id.mainPageFragment, false)
            },
            positiveBtnClickListener = {
                // Stop listening for connectivity changes once the user declines
                fragment.networkCallback?.let {
                    // Unregistering a callback that is not registered throws
                    // IllegalArgumentException, so only unregister while monitoring is on.
                    if (fragment.plansViewModel.isMonitoring) {
                        NetworkUtils.getConnectivityManager()
                            .unregisterNetworkCallback(it)
                        fragment.plansViewModel.isMonitoring = false
                    }
                    // Cleared even when monitoring was already off.
                    fragment.networkCallback = null
                    fragment.esimViewModel.loading4 = true
                }
            },
        )
    }
}
