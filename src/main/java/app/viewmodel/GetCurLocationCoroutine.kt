/*
 * Looks up the device location and publishes either a failure or the repository's coordinate place
 * result on the view model's error field. The callback handed to the manager restarts the whole
 * lookup in a new view-model coroutine when invoked with true, and posts the same unknown-error
 * failure when invoked with false.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import kotlinx.coroutines.launch

class GetCurLocationCoroutine(
    private val manager: LocationServiceManager,
    private val viewModel: EventViewModel
) {
    suspend fun run() {
        val location = manager.getLocation(true, CurLocationCallback(viewModel, manager))
        if (location == null) {
            viewModel.error.value = Result.Failure(ActionResult.UnknownError())
        } else {
            // Both outcomes go to the error field, so observers of it also receive the place
            // result.
            viewModel.error.value = viewModel.orderRepository.getCoordinatePlaces(location.latitude, location.longitude)
        }
    }

    class CurLocationCallback(
        private val viewModel: EventViewModel,
        private val manager: LocationServiceManager
    ) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (granted) {
                viewModel.viewModelScope.launch {
                    GetCurLocationCoroutine(manager, viewModel).run()
                }
            } else {
                viewModel.error.value = Result.Failure(ActionResult.UnknownError())
            }
        }
    }
}
