package app.shortlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class VotePlaceJob(
    private val viewModel: ShortlistViewModel,
    private val placeId: String,
    private val tripId: String,
    private val isUp: Boolean
) {
    /**
     * Assigning LiveData.value must happen on the main thread, so run has to execute there.
     */
    suspend fun run() {
        val rspModelResult = viewModel.repository.votePlace(placeId, tripId, true)
        // isUp only selects which event receives the result
        if (isUp) {
            viewModel.finishEvent.value = rspModelResult
        } else {
            viewModel.dialogEvent.value = rspModelResult
        }
    }
}

/**
 * Saves or unsaves a place: the current item's result goes to dialogEvent, the pinned item's to
 * finishEvent.
 */
fun ShortlistViewModel.updateSavedStatus(voteType: String, placeId: String, isCurrentItem: Boolean) {
    viewModelScope.launch {
        VotePlaceJob(this@updateSavedStatus, voteType, placeId, !isCurrentItem).run()
    }
}
