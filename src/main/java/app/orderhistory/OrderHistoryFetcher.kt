/*
 * Loads eSIM and phone-number order history concurrently, then publishes either one merged, sorted
 * order list on ordersEvent or a single result on eventLiveData. fetchOrders starts the fetcher in
 * viewModelScope, so the work stops when the view model is cleared.
 */
package app.orderhistory

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.OrdersRspModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrdersRspModel
import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class OrderHistoryFetcher(
    private val viewModel: OrdersViewModel
) {
    suspend fun fetch() = coroutineScope {
        // Both requests start before either is awaited, and coroutineScope keeps fetch suspended
        // until both finish.
        val eSimHistoryOrdersDeferred = async { viewModel.eventBus.getOrderHistory(null, null) }
        val phoneNumberHistoryOrdersDeferred = async { viewModel.eventBus.getPhoneNumberHistoryOrders(null) }

        val eSimHistoryOrdersResult = eSimHistoryOrdersDeferred.await()
        val phoneNumberHistoryOrdersResult = phoneNumberHistoryOrdersDeferred.await()

        // Orders are only published when both requests succeed; otherwise the eSIM failure wins
        if (eSimHistoryOrdersResult is Result.Success<*> && phoneNumberHistoryOrdersResult is Result.Success<*>) {
            // A success value of another type becomes null through as?, and that source then adds
            // no orders.
            val eSimHistoryOrders = (eSimHistoryOrdersResult as? Result.Success<*>)?.value as? OrdersRspModel
            val phoneNumberHistoryOrders = (phoneNumberHistoryOrdersResult as? Result.Success<*>)?.value as? PhoneNumberOrdersRspModel

            // eSIM orders come first, then phone-number orders; 2 and 1 give three items, which
            // are then sorted.
            viewModel.ordersEvent.value = mutableListOf<BaseOrderModel>().also { models ->
                eSimHistoryOrders?.orderModelList?.let { models.addAll(it) }
                phoneNumberHistoryOrders?.phoneNumberOrderModelList?.let { models.addAll(it) }
                if (models.isNotEmpty() && models.size > 1) {
                    models.sortWith(OrderComparator())
                }
            }
        } else if (eSimHistoryOrdersResult is Result.Failure) {
            viewModel.eventLiveData.value = eSimHistoryOrdersResult
        } else {
            // Here the eSIM result is not a Failure, so the phone-number result is published as it
            // is.
            viewModel.eventLiveData.value = phoneNumberHistoryOrdersResult
        }
    }
}

/** Fetches the eSIM and phone-number order history; the result reaches ordersEvent or eventLiveData. */
fun OrdersViewModel.fetchOrders() {
    viewModelScope.launch { OrderHistoryFetcher(this@fetchOrders).fetch() }
}
