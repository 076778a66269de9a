/*
 * Bridges a LocationListener to a suspended coroutine. The first location change resumes the
 * continuation, and status and provider-enabled events are ignored, so it suits a single-update
 * request.
 */
package com.brirevio.nomad.mobile.android.manager

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationListenerAdapter(private val continuation: CancellableContinuation<Location?>) : LocationListener {
    override fun onLocationChanged(location: Location) {
        continuation.resume(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
    override fun onProviderEnabled(provider: String) = Unit
    override fun onProviderDisabled(provider: String) = Unit
}
