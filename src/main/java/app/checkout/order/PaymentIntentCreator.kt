package app.checkout.order

import android.text.TextUtils
import app.payments.PaymentKind
import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.stripe.android.paymentsheet.a_2
import paymentsheet.IntentCreationCallback

internal class PaymentIntentCreator(private val processor: StripePaymentProcessor): IntentCreationCallback {
    override suspend fun create(data: PaymentKind): a_2 {
        val failed = a_2.a_3(java.lang.RuntimeException("create intent fail"))
        // A null or empty secret yields the failure result, so the non-null assertion below holds.
        return if (TextUtils.isEmpty(data.clientSecret)) {
            failed
        } else {
            processor.paymentSheetLauncher(data.clientSecret!!, data.payload?.renderItem?.displayName)

        }
    }
}
