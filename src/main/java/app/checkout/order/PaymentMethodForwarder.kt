package app.checkout.order

import app.crash.VarargsSink
import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import paymentsheet.ResultCallback
import paymentsheet.model.PaymentOption

/**
 * Logs, then hands each option unchanged to processor.onPaymentResult.
 */
internal class PaymentMethodForwarder(private val processor: StripePaymentProcessor): ResultCallback {
    override fun onResult(result: PaymentOption) {
        VarargsSink.log()
        processor.onPaymentResult(result)
    }
}
