package app.travel

import app.clicklisteners.Result.Success
import com.brirevio.nomad.mobile.android.domain.model.GetPlaceByIdRspModel

class GetPlaceByIdContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val placeId: String,
) {

    suspend fun run() {
        val placeResult = viewModel.placeRepository.getPlaceById(placeId)
        // The result is dropped unless isFirstPage. placeId and placeDetail are stored only on
        // Success, but any result, failures included, is posted to requestState.
        if (viewModel.isFirstPage) {
            if (placeResult is Success) {
                val place = placeResult.value as? GetPlaceByIdRspModel
                viewModel.placeId = placeId
                viewModel.placeDetail = place
            }
            viewModel.requestState.setValue(placeResult)
        }
    }
}
