package cancelorder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.order.OrderRepository
import kotlinx.coroutines.launch

/**
 * The cancel-order page's state: the refund check's result (which status the page shows) and
 * the refund's result (the cancelled page or an error).
 */
class CancelOrderViewModel : LoadingViewModel() {

    val repository = OrderRepository()

    val refundCheckResult = MutableLiveData<Result<*>>()

    val refundResult = MutableLiveData<Result<*>>()

    fun requestCancelReaFunOrderStatus(orderId: String) {
        viewModelScope.launch { refundOrderCheck(orderId) }
    }

    fun requestCancelOrder(orderId: String) {
        viewModelScope.launch { refundOrder(orderId) }
    }
}
