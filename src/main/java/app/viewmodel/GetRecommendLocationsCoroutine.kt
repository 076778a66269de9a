/*
 * Loads recommended places from the repository into the view model's result field.
 */
package app.viewmodel

class GetRecommendLocationsCoroutine (
    private val viewModel: EventViewModel
) {
    suspend fun run() {
        viewModel.result.value = viewModel.orderRepository.getRecommendPlaces()
    }
}
