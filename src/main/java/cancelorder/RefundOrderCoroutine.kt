package cancelorder

/**
 * Shows loading, requests the refund of the order, finishes processing and then publishes the result.
 */
suspend fun CancelOrderViewModel.refundOrder(orderId: String) {
    showLoading()
    // If refund throws, postProcess never runs and refundResult keeps its old value.
    val result = repository.refund(orderId)
    postProcess()
    refundResult.value = result
}
