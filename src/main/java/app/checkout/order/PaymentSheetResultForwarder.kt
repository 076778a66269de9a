package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.stripe.android.paymentsheet.x_2
import paymentsheet.OptionHandler

/**
 * Passes the sheet result straight to processor.onPaymentSheetResult, with no logging.
 */
internal class PaymentSheetResultForwarder(private val processor: StripePaymentProcessor) : OptionHandler {
    override fun onOption(paymentSheetResult: x_2) {
        processor.onPaymentSheetResult(paymentSheetResult)
    }
}
