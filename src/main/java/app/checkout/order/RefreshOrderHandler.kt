package app.checkout.order

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import kotlinx.coroutines.launch

internal class RefreshOrderHandler(private val fragment: OrderFragment) : () -> Unit {
    override fun invoke() {
        // Loading shows before the gateway fetch starts in the scope from viewModel.viewModelScope.
        fragment.showLoading()
        val viewModel = fragment.orderViewModel
        viewModel.viewModelScope.launch {
            getGatewayCoroutine(viewModel)
        }
    }
}
