/*
 * Serves as the create-intent callback for the Stripe PaymentSheet. It rejects a payment method
 * that has no id. Otherwise it hands the id and type code to the processor's paymentSheetLauncher
 * and returns that result.
 */
package app.checkout.order

import android.text.TextUtils
import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.CreateIntentCallback
import com.stripe.android.paymentsheet.CreateIntentResult

internal class PaymentIntentCreator(private val processor: StripePaymentProcessor): CreateIntentCallback {
    override suspend fun onCreateIntent(paymentMethod: PaymentMethod, shouldSavePaymentMethod: Boolean): CreateIntentResult {
        val failed = CreateIntentResult.Failure(java.lang.RuntimeException("create intent fail"))
        // A null or empty payment method id yields the failure result, so the non-null assertion
        // below holds.
        return if (TextUtils.isEmpty(paymentMethod.id)) {
            failed
        } else {
            // The type code is null when the payment method has no type.
            processor.paymentSheetLauncher(paymentMethod.id!!, paymentMethod.type?.code)

        }
    }
}
