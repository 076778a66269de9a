/*
 * Acts on a place-selection result: a usable place starts the explore page load, and any other
 * outcome shows the location error.
 */
package app.discover

import app.clicklisteners.Result
import app.discover.DiscoverFragment.Companion.showLocationError
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel

class PlaceSelectedAction(private val result: Result<*>, private val fragment: DiscoverFragment) : Function0<Unit> {
    override fun invoke() {
        // A failure, a non-PlaceModel value, or a null value all yield null here.
        val selectedPlace = (result as? Result.Success)?.value as? PlaceModel
        if (!selectedPlace?.placeId.isNullOrEmpty()) { // If place is given
            fragment.viewModel.place.value = selectedPlace
            fragment.viewModel.landingItemEnabled = true
            fragment.showLoadingIndicator(true)
            // The !! cannot throw, because the check above ruled out a null or empty placeId.
            fragment.viewModel.loadExplorePage(selectedPlace?.placeId!!)
        } else {
            fragment.showLocationError()
        }}
}
