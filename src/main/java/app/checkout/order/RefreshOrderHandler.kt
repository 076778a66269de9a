package app.checkout.order

import androidx.activity.s_2
import app.clicklisteners.showLoading
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import kotlinx.coroutines.launch

internal class RefreshOrderHandler(private val fragment: OrderFragment) : () -> Unit {
    override fun invoke() {
        // Loading shows before the gateway fetch starts in the scope from s_2.r(viewModel).
        fragment.showLoading()
        val viewModel = fragment.orderViewModel
        s_2.r(viewModel).launch {
            GetGatewayCoroutine(viewModel).getGateway()
        }
    }
}
