/*
 * Reads the first country and its first state from a successful area lookup. It then either shows
 * them as a tappable current-location row or reports the location as unavailable.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetAreaRspModel
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString

class CurrentLocationCallback(
    private val stateResult: Result<Any?>,
    private val fragment: LocationPickerFragment
) : Function0<Unit> {
    override fun invoke() {
        // A non-success result, or a success whose value is not a GetAreaRspModel, gives a null
        // area.
        val area = when (stateResult) {
            is Result.Success -> {
                stateResult.value as? GetAreaRspModel
            }

            else -> {
                null
            }
        }
        val country = area?.countries?.firstOrNull()?.country
        val state = area?.countries?.firstOrNull()?.states?.firstOrNull()?.state
        // Both names are required. Null or empty lists, or null names, fall through to
        // onLocationUnavailable.
        if (state != null && country != null) {
            val currentLocationText = getFormattedString(
                R.string.profile_location_current,
                state,
                country
            )
            fragment.showLastLocation(R.drawable.ic_location_white, currentLocationText)
            fragment.permissionRequested = false
            // Tapping the row shows loading and sends the same formatted text to the view model.
            fragment.binding.tvLastLocation.setOnClickListener {
                fragment.showLoading()
                fragment.viewModel.updateUserLocationProfile(currentLocationText)
            }
        } else {
            fragment.onLocationUnavailable()
        }
    }
}
