/*
 * Loads the user's orders from the last six months once and keeps them in memory for the
 * help-center flow. fetchOrders runs under a mutex, so a concurrent load waits for the first
 * request and then reuses the list it cached instead of requesting again. loadOrderHistory starts
 * the fetch in viewModelScope and posts the result to ordersData only when asked to.
 */
package app.helpcenter

import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import app.util.TimeFormatUtil
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.OrdersRspModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OrderHistoryViewModel : LoadingViewModel() {

    private val orderRepository: OrderRepository = OrderRepository()
    private val ioMutex = Mutex()
    /**
     * Filled by the first successful fetch; while it is non-null, fetchOrders makes no further
     * request.
     */
    internal var orders: ArrayList<OrderModel>? = null
    var selectedOrderInfo: SelectedOrderInfo? = null
    var selectedOrder: OrderModel? = null
    var selectedOrderId: String? = null
    var selectedCategory: String? = null
    var refreshing = false
    private val ordersState = SingleLiveEvent<Result<Any?>>()
    val ordersData: SingleLiveEvent<Result<Any?>> = ordersState

    private suspend fun fetchOrders(): Result<Any?> {
        ioMutex.withLock {
            val ordersList = orders
            if (ordersList != null) {
                return Result.Success(ordersList)
            }
            val result =
                orderRepository.getOrderHistory(
                    TimeFormatUtil.getSixMonthsAgoDate(),
                    listOf(
                        "id",
                        "creation_time",
                        "payment_info",
                        "plan_info",
                        "esim_info",
                        "status",
                        "user_id",
                        "invalidation_time",
                        "external_id"
                    )
                )
            // On success the response list is copied into the cache, and a response without a list
            // leaves orders null, so Success(null) is returned. A failed result is returned
            // unchanged and nothing is cached, so the next call requests again.
            if (result.isSuccessState()) {
                val models = (result as? Result.Success<*>)?.value as? OrdersRspModel
                models?.orderModelList?.let {
                    orders = ArrayList(it)
                }
                return Result.Success(orders)
            }
            return result
        }
    }

    /**
     * With callFromMain false the fetch still fills the cache, but nothing is posted.
     */
    fun loadOrderHistory(callFromMain: Boolean) {
        viewModelScope.launch {
            val result = fetchOrders()
            if (callFromMain) {
                ordersState.setValue(result)
            }
        }
    }
}
