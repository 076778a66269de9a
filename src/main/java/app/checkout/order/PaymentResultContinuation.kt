/*
 * Publishes a payment option to the order view model once a result arrives, and clears the
 * fragment's paymentInitiated flag on every path.
 */
package app.checkout.order

import app.clicklisteners.getString
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import com.stripe.android.paymentsheet.model.PaymentOption

internal class PaymentResultContinuation(private val fragment: OrderFragment, private val result: PaymentOption?) {

    suspend fun paymentResult() {
        fragment.orderViewModel.balanceLiveData.value = result
        // A payment started by the user shows the returned option as billing. Otherwise a stored
        // PayPal choice replaces it with a fixed PayPal icon and label.
        if (fragment.paymentInitiated) {
            fragment.orderViewModel.billingLiveData.value = result
            fragment.paymentInitiated = false
        } else {
            if (KVVisitor.getBoolean("lastPaymentOptionIsPaypal")) {
                fragment.orderViewModel.billingLiveData.value = PaymentOption(R.drawable.bt_ic_paypal, getString(R.string.bt_descriptor_paypal))
            } else {
                fragment.orderViewModel.billingLiveData.value = result
            }
            fragment.paymentInitiated = false
        }
    }
}
