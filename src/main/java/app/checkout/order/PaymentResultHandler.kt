/*
 * Takes a payment option result and clears the selected payment method id and the loading
 * indicator. It then launches a coroutine in the fragment's lifecycle scope that publishes the
 * option through PaymentResultContinuation.
 */
package app.checkout.order

import androidx.lifecycle.lifecycleScope
import com.stripe.android.paymentsheet.model.PaymentOption
import app.crash.Logger
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import kotlinx.coroutines.launch

internal class PaymentResultHandler(private val fragment: OrderFragment) : (PaymentOption?) -> Unit {
    override fun invoke(result: PaymentOption?) {
        Logger.debug(null)
        fragment.orderViewModel.selectedPaymentMethodId = null
        // Loading is hidden before the option is published. The launched coroutine is cancelled if
        // the fragment's lifecycle ends first.
        fragment.hideLoading()
        if (fragment.isVisible) {
            if (fragment.isCurrencySelectorShowing) {
                fragment.isCurrencySelectorShowing = true
            }
        }

        // The continuation is suspending, so it runs in a coroutine of the fragment.
        fragment.lifecycleScope.launch {
            PaymentResultContinuation(fragment, result).paymentResult()
        }
    }
}
