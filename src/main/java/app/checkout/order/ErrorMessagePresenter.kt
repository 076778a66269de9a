/*
 * Called as a no-argument function, it passes the message to the fragment's openWebPage unless the
 * message is null or a payment is processing.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment

internal class ErrorMessagePresenter(private val fragment: OrderFragment, private val message: String?) : () -> Unit {
    override fun invoke() {
        if (message == null) return
        if (fragment.orderViewModel.isPaymentProcessing) return
        fragment.openWebPage(message)
    }

}
