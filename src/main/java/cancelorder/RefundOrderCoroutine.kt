package cancelorder

/**
 * Shows loading, requests the refund of the order, finishes processing and then publishes the result.
 */
suspend fun CancelOrderViewModel.refundOrder(orderId: String) {
    showLoading()
    // If refundOrder throws, hideLoadingDelayed never runs and refundResult keeps its old value.
    val result = repository.refundOrder(orderId)
    hideLoadingDelayed()
    refundResult.value = result
}
