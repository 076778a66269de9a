/*
 * Passes the option chosen in the Stripe PaymentSheet, which may be null, straight to the
 * processor's onPaymentResult after a debug log call.
 */
package app.checkout.order

import app.crash.Logger
import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.stripe.android.paymentsheet.PaymentOptionCallback
import com.stripe.android.paymentsheet.model.PaymentOption

internal class PaymentMethodForwarder(private val processor: StripePaymentProcessor): PaymentOptionCallback {
    override fun onPaymentOption(result: PaymentOption?) {
        Logger.debug(null)
        processor.onPaymentResult(result)
    }
}
