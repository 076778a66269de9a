package app.travel

import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey

class GetUserSayContinuation(
    private val viewModel: PlaceDetailViewModel,
    private val tripId: String,
    private val userId: String,
    private val evaluatedKey: LastUserSayEvaluatedKey?,
) {

    suspend fun run() {
        // Loads user-say items from evaluatedKey (null: the first page) without showing or hiding
        // loading.
        viewModel.loadUserSay(tripId, userId, evaluatedKey)
    }
}
