package app.travel

import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey

class GetCommentsContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val tripId: String,
    private val evaluatedKey: LastPhotosAndCommentsEvaluatedKey?,
) {

    suspend fun run() {
        // Loads comments for tripId from evaluatedKey; a null key loads the first page.
        viewModel.loadComments(tripId, evaluatedKey)
    }
}
