/*
 * Fetches the device location for a fragment, using Google Play Services when it is available and
 * the platform LocationManager otherwise. getLocation delegates to getLocationInternal, which
 * checks location settings and picks a fused or legacy source by API level and accuracy;
 * getLocation then rounds the coordinates. An unsatisfied settings check starts a resolution
 * dialog through resolutionLauncher, which onCreate registers, and the user's answer reaches the
 * stored callback, so this object must already observe the fragment's lifecycle.
 */
package com.brirevio.nomad.mobile.android.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.clicklisteners.getString
import app.crash.Logger
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.util.AppContextHolder
import app.util.NumberFormatUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.CancellationTokenSource
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationServiceManager(private val fragment: Fragment) : DefaultLifecycleObserver {

    /**
     * Null until onCreate registers it; while it is null, a resolvable settings failure launches
     * nothing.
     */
    var resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var callback: ((Boolean) -> Unit)? = null

    suspend fun getLocation(isHighAccuracy: Boolean, onGpsEnableCallback: ((Boolean) -> Unit)?): FormattedLocation? {

        val location = getLocationInternal(isHighAccuracy, onGpsEnableCallback) ?: return null
        val longitude = NumberFormatUtil.roundDouble(location.longitude)
        val latitude = NumberFormatUtil.roundDouble(location.latitude)

        // If NumberFormatUtil returns null for either coordinate, the whole result is dropped
        // rather than returning a partial location.
        return if (longitude != null && latitude != null) FormattedLocation(longitude, latitude) else null
    }

    @SuppressLint("MissingPermission")
    suspend fun getLocationInternal(isHighAccuracy: Boolean, onGpsEnableCallback: ((Boolean) -> Unit)?): Location? {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any status other than SUCCESS takes the platform-only path below.
        val available = googleApiAvailability.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS

        if (!available) {
            val locationManager = getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // With both providers off, the user is offered the system location settings and null
            // is returned at once. The fragment must be a BaseFragment or this cast throws.
            if (!isGpsEnabled && !isNetworkEnabled) {
                (fragment as BaseFragment<*>).showConfirmDialog(getString(R.string.profile_location_turn_on_prompt),
                    positiveTextRes = R.string.profile_location_go_settings,
                    negativeTextRes = R.string.profile_location_no_thanks,
                    onPositiveClick = {
                        fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    })
                return null
            }

            return getLegacyLocation(isHighAccuracy)
        }

        // Stored before the settings check so the launcher result registered in onCreate can
        // report true or false for whether the user turned location on.
        callback = onGpsEnableCallback

        val activity = fragment.requireActivity()

        val locationRequest = LocationRequest.create().apply {
            // The priority follows the granted permission: fine gives high accuracy, coarse alone
            // gives balanced power accuracy.
            priority = if (hasFineLocationPermission()) {
                LocationRequest.PRIORITY_HIGH_ACCURACY
            } else {
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
        }

        // A null result means the location settings are not satisfied; a resolution dialog may have been launched.
        val result = suspendCancellableCoroutine<LocationSettingsResponse?> { continuation ->
            val client = LocationServices.getSettingsClient(activity)
            val requestBuilder = LocationSettingsRequest.Builder().apply {
                addLocationRequest(locationRequest)
            }.build()

            client.checkLocationSettings(requestBuilder).addOnSuccessListener {
                continuation.resume(it)
            }.addOnFailureListener { exception ->
                Logger.debug(exception.localizedMessage)
                // A resolvable failure starts the system dialog that lets the user fix the
                // settings, but this call still resumes with null; the outcome arrives later
                // through callback.
                if (exception is ResolvableApiException) {
                    try {
                        resolutionLauncher?.launch(IntentSenderRequest.Builder(exception.resolution).build())
                        continuation.resume(null)
                    } catch (error: Exception) {
                        // If launching fails the result is still null, so every branch resumes the
                        // continuation exactly once.
                        Logger.debug(error.localizedMessage)
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            }
        } ?: return null

        // Android 12 and later use the fused client; older releases go through LocationManager
        // even with Play Services present.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isHighAccuracy) {
                // High accuracy tries the cached last location first and requests a fresh fix only
                // when nothing is cached; low accuracy always requests a fresh fix.
                getCurrentLocation(activity) ?: requestFusedLocation(activity)
            } else {
                requestFusedLocation(activity)
            }
        } else {
            getLegacyLocation(isHighAccuracy)
        }
    }

    /**
     * Requests one fresh fused fix at the priority the permissions allow; a failed task, or a
     * successful one with no fix, resumes with null.
     */
    @SuppressLint("MissingPermission")
    suspend fun requestFusedLocation(activity: FragmentActivity): Location? {
        return suspendCancellableCoroutine { continuation ->
            val cancellationToken = CancellationTokenSource().token
            val priority = if (hasFineLocationPermission()) {
                LocationRequest.PRIORITY_HIGH_ACCURACY
            } else {
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }

            LocationServices.getFusedLocationProviderClient(activity).getCurrentLocation(priority, cancellationToken).addOnSuccessListener {
                continuation.resume(it)
            }.addOnFailureListener {
                continuation.resume(null)
            }
        }
    }

    /**
     * Reads the fused provider's cached last location without requesting a new fix, resuming with
     * null when nothing is cached or the task fails.
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(activity: FragmentActivity): Location? {
        return suspendCancellableCoroutine { continuation ->
            LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnSuccessListener {
                continuation.resume(it)
            }.addOnFailureListener {
                continuation.resume(null)
            }
        }
    }

    /**
     * Tries sources in order: the cached GPS fix (high accuracy only), a first live request, then
     * a network request on Android 11 and later. For example, on Android 10 with low accuracy and
     * network enabled, the first stage returns a network single update; with network disabled both
     * stages resume null and the result is null.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLegacyLocation(isHighAccuracy: Boolean): Location? {
        val locationManager = getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (isHighAccuracy) {
            // A cached GPS fix ends the method here, so neither live request below is made.
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { return it }
        }

        val providerName = LocationManager.GPS_PROVIDER
        val gpsLocation = suspendCancellableCoroutine<Location?> { continuation ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val provider = runCatching {
                    locationManager.getProvider(providerName)
                }.getOrNull()

                if (provider != null) {
                    // The result arrives on the main thread; with no cancellation signal, the
                    // request is not withdrawn if the coroutine is cancelled.
                    locationManager.getCurrentLocation(providerName, null, getContext().mainExecutor, LocationCallbackConsumer(continuation))
                } else {
                    continuation.resume(null)
                }
            } else {
                // Before Android 11 this first stage uses the network provider, not GPS, through a
                // single update on the main looper.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, LocationListenerAdapter(continuation), Looper.getMainLooper())
                } else {
                    continuation.resume(null)
                }
            }
        }

        if (gpsLocation != null) {
            return gpsLocation
        }

        return suspendCancellableCoroutine { continuation ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val provider = runCatching {
                    locationManager.getProvider(LocationManager.NETWORK_PROVIDER)
                }.getOrNull()

                if (provider != null) {
                    locationManager.getCurrentLocation(
                        LocationManager.NETWORK_PROVIDER,
                        null,
                        getContext().mainExecutor,
                        CurrentLocationConsumer(continuation)
                    )
                } else {
                    continuation.resume(null)
                }
            } else {
                // Below Android 11 the network provider was already tried in the first stage, so
                // no second request is made.
                continuation.resume(null)
            }
        }
    }

    /**
     * Launchers must be registered before the fragment starts, which is why registration happens
     * in onCreate; this only runs if the object was added as a lifecycle observer.
     */
    override fun onCreate(owner: LifecycleOwner) {
        resolutionLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            Logger.debug(activityResult.data?.data?.encodedPath)

            // Any result other than RESULT_OK, including the user dismissing the dialog, reports
            // false.
            if (activityResult.resultCode == RESULT_OK) {
                callback?.invoke(true)
            } else {
                callback?.invoke(false)
            }
        }
    }

    /**
     * Whether a location provider (GPS or network) is switched on.
     */
    fun isEnabled(): Boolean {
        val locationManager = getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun getContext(): Context = AppContextHolder.context

    /**
     * Only fine permission counts; with coarse alone both request paths drop to balanced power
     * accuracy.
     */
    private fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Longitude comes first in the constructor, so positional construction must keep that order.
     */
    data class FormattedLocation(val longitude: Double, val latitude: Double)
}
