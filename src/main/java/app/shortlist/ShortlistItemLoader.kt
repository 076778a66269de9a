/*
 * Looks up the device location and uses its coordinates to fetch a shortlist item for the landing
 * key, then publishes the repository result on navigationEvent. If getLocation returns null, a
 * Failure with UnknownError goes to eventLiveData. The GPS-enable callback reports the same
 * failure when permissions are missing, and otherwise launches a new loader with identical
 * arguments.
 */
package app.shortlist

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.QuestionModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import app.error.ActionResult
import kotlinx.coroutines.launch

class ShortlistItemLoader(
    private val locationServiceManager: LocationServiceManager,
    private val viewModel: ShortlistViewModel,
    private val landingItemKey: String,
    private val questionList: List<QuestionModel>?
) {
    suspend fun load() {
        locationServiceManager.getLocation(true, onGpsEnableCallback = { hasAllPermission ->
            // Once permissions are granted the whole lookup is started again
            if (hasAllPermission) {
                viewModel.viewModelScope.launch {
                    ShortlistItemLoader(
                        locationServiceManager = locationServiceManager,
                        viewModel = viewModel,
                        landingItemKey = landingItemKey,
                        questionList = questionList
                    ).load()
                }
            } else {
                viewModel.eventLiveData.value = Result.Failure(ActionResult.UnknownError())
            }
        })?.let { result ->
            viewModel.navigationEvent.value = viewModel.repository.getShortlistItem(
                result.latitude, result.longitude, landingItemKey, questionList
            )
        } ?: run {
            // Runs only when getLocation returns null.
            viewModel.eventLiveData.value = Result.Failure(ActionResult.UnknownError())
        }
    }
}
