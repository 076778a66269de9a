package app.viewmodel

class GetRecommendLocationsCoroutine (
    private val viewModel: TravelLocationViewModel
) {
    /**
     * Sets the LiveData value directly, so this must run on the main thread.
     */
    suspend fun run() {
        viewModel.resultLiveState.value = viewModel.orderRepository.getRecommendPlaces()
    }
}
