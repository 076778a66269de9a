/*
 * Looks up the device location and publishes the area the repository returns for it, or an
 * unknown-error failure when no location comes back.
 */
package app.onboard.locationpicker

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import kotlinx.coroutines.launch

suspend fun getLocation(
    locationServiceManager: LocationServiceManager,
    viewModel: LocationPickerViewModel
) {
    val location = locationServiceManager.getLocation(true) {
        if (it) {
            // When the callback reports true, the whole lookup runs again in a new coroutine in
            // the view model scope.
            viewModel.viewModelScope.launch {
                getLocation(locationServiceManager, viewModel)
            }
        } else {
            viewModel.mutableLocation.value = Result.Failure(ActionResult.UnknownError())
        }
    } ?: run {
        viewModel.mutableLocation.value = Result.Failure(ActionResult.UnknownError())
        return
    }
    // Longitude is passed before latitude.
    viewModel.mutableLocation.value = viewModel.repository.getArea(
        location.longitude.toString(),
        location.latitude.toString()
    )
}
