package app.shortlist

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
        val rspModelResult = viewModel.repository.votePlace(placeId, tripId, voteStatus = true)
        // isUp only selects which event receives the result
        if (isUp) {
            viewModel.finishEvent.value = rspModelResult
        } else {
            viewModel.dialogEvent.value = rspModelResult
        }
    }
}
