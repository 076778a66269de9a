/*
 * Passes tripId and a non-null evaluatedKey to loadPhotos, without showing or hiding loading.
 */
package app.travel

import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey

class GetPhotosContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val tripId: String,
    private val evaluatedKey: LastPhotosAndCommentsEvaluatedKey,
) {

    suspend fun run() {
        viewModel.loadPhotos(tripId, evaluatedKey)
    }
}
