package app.checkout.order

import app.crash.Logger
import app.ui.binding.OrderFragmentBinding
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import kotlinx.coroutines.launch
import paymentsheet.model.PaymentOption
import xf.a_2

internal class PaymentResultHandler(private val fragment: OrderFragment) : (PaymentOption) -> Unit {
    override fun invoke(result: PaymentOption) {
        Logger.debug(null)
        // Selected method and loading are cleared before the result is applied.
        fragment.orderViewModel.selectedPaymentMethodId = null
        fragment.hideLoading()
        if (fragment.isVisible) {
            val binding = fragment.orderBinding as OrderFragmentBinding
            if (binding.currencySelector.isShowing()) {
                binding.currencySelector.setShowing(true)
            }
        }

        // The continuation is suspending, so it runs in a coroutine from a_2.g(fragment).
        a_2.g(fragment).launch {
            PaymentResultContinuation(fragment, result).paymentResult()
        }
    }
}
