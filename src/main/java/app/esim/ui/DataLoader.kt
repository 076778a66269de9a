/*
 * Fetches an order's eSim and, if non-null, publishes it and its current order to the view model.
 */
package app.esim.ui

internal class DataLoader(private val viewModel: ESimPlanViewModel, private val orderId: String) {
    suspend fun run() {
        val result = viewModel.esimRepository.getESim(orderId)

        if (result != null) {
            viewModel.groupedESims.value = result
            viewModel.orders.value = result.curOrderModel
        }
    }
}
