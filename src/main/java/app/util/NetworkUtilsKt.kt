/*
 * Provides one lazily created ConnectivityManager, shared by a connectivity check and by callback
 * registration. isNetworkConnected reads the active network's capabilities, and
 * NetworkAvailableCallback forwards onAvailable to an optional action once registered through
 * registerNetworkListener.
 */
package app.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

private val connectivityManagerLazy = lazy(ConnectivityManagerProvider())
fun getConnectivityManager() = connectivityManagerLazy.value
fun isNetworkConnected(): Boolean {
    val network = getConnectivityManager().activeNetwork
    val networkCapabilities = getConnectivityManager().getNetworkCapabilities(network)
    // No active network or no capabilities makes the ?. call yield null, which is not equal to
    // true, so the result is false.
    return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
}

fun NetworkAvailableCallback.registerNetworkListener() {
    // With two transport types, a validated network on either cellular or Wi-Fi matches;
    // registering the same callback instance twice throws.
    NetworkRequest
        .Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build().also {
            getConnectivityManager().registerNetworkCallback(it, this)
        }
}

class NetworkAvailableCallback(private val onAvailableAction: (() -> Unit)?) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        onAvailableAction?.invoke()
    }
}

private class ConnectivityManagerProvider : Function0<ConnectivityManager> {
    override fun invoke(): ConnectivityManager {
        return AppContextHolder.context.getSystemService(ConnectivityManager::class.java)
    }

}
