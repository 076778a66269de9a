/*
 * Polls the order repository until the order is valid, cancelled or failed, the repository returns
 * a non-success result, or fifteen polls have run, then posts the outcome to orderResult.
 * Alongside the polling, getOrder runs a loop that flips loadingToggle every three seconds while
 * orderLiveData is null. Posting any result stops that loop, and getOrder returns once both have
 * finished.
 */
package nav.purchase

import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.error.ActionResult
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.OrderStatus
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PurchaseViewModel : LoadingViewModel() {

    private val repository = OrderRepository()

    private val orderLiveData = SingleLiveEvent<Result<Any?>?>()
    val orderResult = orderLiveData

    /**
     * Counts calls to getOrderInternal, and blinkLoading resets it to 0.
     */
    private var retryCount = 0
    /**
     * Starts false, but blinkLoading sets it to null before flipping, treating null as false.
     */
    val loadingToggle = SingleLiveEvent<Boolean?>().apply { value = false }
    val isLoading = loadingToggle

    suspend fun getOrder(orderId: String) = coroutineScope {
        launch { blinkLoading() }
        showLoading()
        getOrderInternal(orderId)
    }

    // Flips the flag every three seconds until an order result has been posted.
    private suspend fun blinkLoading() {
        retryCount = 0
        loadingToggle.value = null
        orderLiveData.value = null
        while (orderLiveData.value == null) {
            // Starting from null, the first flip gives true, then false, then true, and so on.
            loadingToggle.value = !(loadingToggle.value ?: false)
            delay(3000)
        }
    }

    private suspend fun getOrderInternal(orderId: String) {
        // Because of the post-increment, calls that see counts 0 through 14 poll, so at most
        // fifteen polls run and the sixteenth call fails.
        if (retryCount++ >= 15) {
            hideLoadingDelayed()
            orderLiveData.value = Result.Failure(ActionResult.ApiErrorException())
            return
        }

        val orderResult = repository.getOrder(orderId)
        when (orderResult) {
            is Result.Success -> {
                val model = orderResult.value as? OrderModel
                if (model == null || !model.isValid()) {
                    val status = OrderStatus.asOrderStatus(model?.status)
                    if (status == OrderStatus.CANCELLED || status == OrderStatus.FAILED) {
                        hideLoadingDelayed()
                        orderLiveData.value = Result.Failure(ActionResult.ApiErrorException())
                    } else {
                        // Waits the model's interval, or 10000 ms when no model came back, before
                        // polling again.
                        val interval = model?.transformedQueryInterval ?: 10000L
                        delay(interval)
                        getOrderInternal(orderId)
                    }
                } else {
                    // Posting a non-null value also ends the blink loop at its next check.
                    orderLiveData.value = Result.Success(model)
                    delay(500)
                    hideLoadingDelayed()
                }
            }
            else -> {
                hideLoadingDelayed()
                orderLiveData.value = orderResult
            }
        }
    }
}
