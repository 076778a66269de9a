/*
 * Records a vote for the place and trip with flag true, ignoring the result.
 */
package app.shortlist

class VotePlaceViewedJob(
    private val viewModel: ShortlistViewModel,
    private val placeId: String,
    private val tripId: String
) {
    suspend fun run() {
        viewModel.repository.votePlace(placeId, tripId, true)
    }
}
