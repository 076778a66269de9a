package app.travel

import app.clicklisteners.Result
import app.clicklisteners.Result.Failure
import app.clicklisteners.Result.Success
import com.brirevio.nomad.mobile.android.domain.model.CreateCommentRspModel

class CreateCommentContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val tripId: String,
    private val commentText: String,
    private val evaluatedKey: List<String>?,
) {

    suspend fun run() {
        viewModel.showLoading()
        val result = resolve()
        // reportState receives the result before loading is hidden.
        viewModel.reportState.setValue(result)
        viewModel.hideLoadingDelayed()
    }

    private suspend fun resolve(): Result<Any?> {
        var result = viewModel.placeRepository.createComment(tripId, commentText, evaluatedKey)
        if (result is Success) {
            // Cached comments count only when commentsPlaceId matches tripId.
            val currentItems = if (viewModel.commentsPlaceId == tripId) viewModel.comments else null
            // Reload when nothing is cached for this place; only a failed reload replaces the result.
            if (currentItems.isNullOrEmpty()) {
                viewModel.loadComments(tripId, null)
                if (viewModel.commentsResult.value is Failure) {
                    result = viewModel.commentsResult.value as Failure
                }
            }
            // After a failed reload, result is a Failure, so comment is null and photos are not
            // reloaded.
            val reported = (result as? Success)?.value as? CreateCommentRspModel
            val comment = reported?.comment
            if (comment != null) {
                // Photos reload only for a comment with a non-empty photo. A failed photo load
                // replaces the result.
                if (!comment.photo.isNullOrEmpty()) {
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
