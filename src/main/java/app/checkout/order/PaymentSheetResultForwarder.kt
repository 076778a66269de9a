/*
 * Forwards each PaymentSheet result unchanged to the processor's onPaymentSheetResult, so handling
 * of completed, canceled and failed sheets all lives in StripePaymentProcessor.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

internal class PaymentSheetResultForwarder(private val processor: StripePaymentProcessor) : PaymentSheetResultCallback {
    override fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        processor.onPaymentSheetResult(paymentSheetResult)
    }
}
