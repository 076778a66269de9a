/*
 * Creates an activity for a trip, then may reload the user-say list and the photos, and posts one
 * combined result to placeState. A Failure from the create call is posted as it is. After a
 * Success, a failed reload replaces it. Loading is shown for the whole sequence.
 */
package app.travel

import app.clicklisteners.Result
import app.clicklisteners.Result.Failure
import app.clicklisteners.Result.Success
import com.brirevio.nomad.mobile.android.domain.model.ActivityModel
import com.brirevio.nomad.mobile.android.domain.model.CreateActivityRspModel

class CreateActivityContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val tripId: String,
    private val activityName: String,
    private val activityType: String,
    private val evaluatedKey: List<String>?,
    private val userId: String,
) {

    suspend fun run() {
        viewModel.showLoading()
        val result = resolve()
        // The result is posted before the loading hide is requested.
        viewModel.placeState.setValue(result)
        viewModel.hideLoadingDelayed()
    }

    private suspend fun resolve(): Result<Any?> {
        var result = viewModel.placeRepository.createActivity(tripId, activityName, activityType, evaluatedKey)
        if (result is Success) {
            // Cached items count only when both userSayType equals userId and userSayPlaceId
            // equals tripId; for example, a matching place with a different userSayType is treated
            // as empty and reloaded.
            val currentItems = if (viewModel.userSayType == userId && viewModel.userSayPlaceId == tripId) {
                viewModel.userSayItems
            } else null
            // Reload when nothing is cached for this place; only a failed reload replaces the result.
            if (currentItems.isNullOrEmpty()) {
                viewModel.loadUserSay(userId, tripId, null)
                if (viewModel.userSay.value is Failure) {
                    result = viewModel.userSay.value as Failure
                }
            }
            // After a failed reload, result is a Failure, so activity is null and photos are not
            // reloaded.
            val activity = (result as? Success)?.value as? CreateActivityRspModel
            val userSay: ActivityModel? = activity?.activity
            if (userSay != null) {
                // Photos are reloaded only when the created activity has a non-empty imageUrl; a
                // null or empty URL keeps the current result.
                if (!userSay.imageUrl.isNullOrEmpty()) {
                    viewModel.loadPhotos(tripId, null)
                    if (viewModel.photosLiveData.value is Failure) {
                        result = viewModel.photosLiveData.value as Failure
                    }
                }
            }
        }
        return result
    }


}
