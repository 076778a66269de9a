/*
 * Wraps the connectivity service's callbacks in a cold flow of connection states. Each collection
 * registers a callback for internet-capable networks and sends a first state based on the active
 * network's transports. It then forwards available and lost callbacks until the collector cancels,
 * and then it unregisters the callback. With a null manager, only DISCONNECTED is sent.
 */
package app.access

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import lorlavex.impl.ConnectionState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Observes the network state received from the device's connectivity service.
 * It emits [ConnectionState.CONNECTED] when a network becomes available and
 * [ConnectionState.DISCONNECTED] when the network is lost.
 * @param connectivityManager Connectivity service used to watch the network, if available.
 */
class NetworkStateCollector(private val connectivityManager: ConnectivityManager?) {

    fun observeNetworkState(): Flow<ConnectionState> = callbackFlow {
        val networkStateCallback = NetworkStateCallback(this)
        val request =
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        // The callback is registered before the first check, so a change that happens between the
        // two is still reported.
        connectivityManager?.registerNetworkCallback(request, networkStateCallback)

        // Null when there is no manager, no active network or no capabilities; the check below
        // treats all of these as disconnected.
        val hasInternet = connectivityManager
            ?.let{ cm -> cm.activeNetwork?.let{ n -> cm.getNetworkCapabilities(n) } }
            ?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            }

        if (hasInternet == true) {
            trySend(ConnectionState.CONNECTED)
        } else {
            trySend(ConnectionState.DISCONNECTED)
        }

        // Keeps the flow open until the collector cancels, then unregisters, so the callback is
        // held only while the flow is collected.
        awaitClose {
            connectivityManager?.unregisterNetworkCallback(networkStateCallback)
        }
    }

    private class NetworkStateCallback(private val channel: ProducerScope<ConnectionState>) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            channel.trySend(ConnectionState.CONNECTED)
        }

        override fun onLost(network: Network) {
            channel.trySend(ConnectionState.DISCONNECTED)
        }
    }
}
