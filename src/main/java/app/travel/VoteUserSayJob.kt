package app.travel

import app.clicklisteners.Result

/**
 * Once a vote succeeds, nothing is posted to voteState. The reloaded list arrives through
 * userSayState instead.
 */
class VoteUserSayJob(
    private val viewModel: PlaceDetailViewModel,
    private val userSayType: String,
    private val placeId: String,
    private val userId: String,
    private val isUpvote: Boolean
) {
    suspend fun run() {
        val repository = viewModel.placeRepository
        val result = repository.voteUserSay(userSayType, placeId, userId, isUpvote)
        if (result is Result.Success<*>) {
            // After a successful vote the first page of this user-say list is loaded again
            viewModel.loadUserSay(userSayType, placeId, null)
        } else {
            // A failed vote is posted here unchanged, and the shown list is left as it was.
            viewModel.voteState.value = result
        }
    }
}
