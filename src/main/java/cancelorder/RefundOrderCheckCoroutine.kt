package cancelorder

/**
 * Shows loading, checks whether the order can be refunded, finishes processing and then publishes the result.
 */
suspend fun CancelOrderViewModel.refundOrderCheck(orderId: String) {
    showLoading()
    // If refundOrderCheck throws, hideLoadingDelayed never runs and refundCheckResult keeps its old value.
    val result = repository.refundOrderCheck(orderId)
    hideLoadingDelayed()
    refundCheckResult.value = result
}
