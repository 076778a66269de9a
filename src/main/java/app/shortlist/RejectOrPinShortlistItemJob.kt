/*
 * Sends a reject-or-pin request for a shortlist item through the repository and publishes the
 * repository's result on toastEvent. The extension function launches the job in viewModelScope, so
 * the request is cancelled if the view model is cleared.
 */
package app.shortlist

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.QuestionModel
import kotlinx.coroutines.launch

class RejectOrPinShortlistItemJob(
    private val viewModel: ShortlistViewModel,
    private val itemKey: String,
    private val itemId: String,
    private val comment: String,
    private val status: String,
    private val questions: List<QuestionModel>?
) {
    suspend fun run() {
        // The result is assigned directly, whatever its outcome.
        viewModel.toastEvent.value = viewModel.repository.rejectOrPinShortlistItem(
            itemKey, itemId, comment, status, questions
        )
    }
}

/**
 * Sends a pin or reject decision; the screen observes toastEvent for the next item.
 */
fun ShortlistViewModel.rejectOrPinShortlistItem(
    type: String,
    itemId: String,
    landingItemKey: String,
    shortlistId: String,
    questions: List<QuestionModel>?
) {
    viewModelScope.launch {
        RejectOrPinShortlistItemJob(this@rejectOrPinShortlistItem, type, itemId, landingItemKey, shortlistId, questions).run()
    }
}
