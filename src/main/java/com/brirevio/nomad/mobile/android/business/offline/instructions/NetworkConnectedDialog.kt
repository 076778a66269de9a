/*
 * Shows a one-time confirm dialog for the offline instructions fragment, run as a suspend function
 * that ignores its scope. Accepting pops back to mainPageFragment; refusing stops network
 * monitoring and sets instructionsViewModel.loading4.
 */
package com.brirevio.nomad.mobile.android.business.offline.instructions

import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.util.getConnectivityManager
import kotlinx.coroutines.CoroutineScope

// Asks once whether to go back to the main page now that the network is connected.
internal class NetworkConnectedDialog(
    private val fragment: OfflineInstructionsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The flag is set before the dialog shows and nothing here resets it, so later calls
            // do nothing, whichever button was pressed.
            if (!offlineViewModel.showingNetworkConnectedDialog) {
                offlineViewModel.showingNetworkConnectedDialog = true
                showConfirmDialog(
                    title = getString(R.string.offline_data_plans_monitor_network_connected_title),
                    message = getString(R.string.offline_data_plans_monitor_network_connected_content),
                    positiveTextRes = R.string.checkout_confirm_phone_unlocked_dialog_yes,
                    negativeTextRes = R.string.offline_data_plans_monitor_network_connected_refuse,
                    onPositiveClick = {
                        popBackStackTo(R.id.mainPageFragment, false)
                    },
                    onNegativeClick = {
                        networkCallback?.let {
                            // ConnectivityManager throws if asked to unregister a callback it does
                            // not hold, so isListening gates the call and is cleared along with
                            // it.
                            if (offlineViewModel.isListening) {
                                getConnectivityManager().unregisterNetworkCallback(it)
                                offlineViewModel.isListening = false
                            }
                            // With the field null, a second refusal skips this whole block,
                            // setting loading4 included.
                            networkCallback = null

                            instructionsViewModel.loading4 = true
                        }
                    },
                )
            }
        }
    }
}
