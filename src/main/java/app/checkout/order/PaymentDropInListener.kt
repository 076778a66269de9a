/*
 * Receives the outcome of a Braintree drop-in payment screen for the order fragment. A user cancel
 * is only tracked, and any other failure resets the fragment's payment state. A success is tracked
 * and turned into a PaymentInfo set on the view model's paymentInfoLiveData.
 */
package app.checkout.order

import app.analytics.events.CheckoutTracker
import app.analytics.events.PaymentTargetEvent
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.DropInListener
import com.braintreepayments.api.DropInResult
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.PaymentInfo

internal class PaymentDropInListener(private val fragment: OrderFragment) : DropInListener {
    override fun onDropInFailure(error: Exception) {
        // A cancel leaves the fragment's payment state untouched.
        if (error is UserCanceledException) {
            CheckoutTracker.a("Payment_Method_Complete", PaymentTargetEvent("cancel"))
        } else {
            fragment.resetPaymentState()
        }
    }

    override fun onDropInSuccess(dropInResult: DropInResult) {
        // The type may be null; the safe calls below then pass null for icon and name.
        CheckoutTracker.a("Payment_Method_Complete", PaymentTargetEvent(CheckoutTracker.cardTypeName(dropInResult.paymentMethodType)))
        // The nonce string goes in the third position, and a missing nonce gives null there.
        fragment.orderViewModel.paymentInfoLiveData.value = PaymentInfo(
            dropInResult.paymentMethodType,
            dropInResult.paymentDescription,
            dropInResult.paymentMethodNonce?.getString(),
            dropInResult.paymentMethodType?.drawable,
            dropInResult.paymentMethodType?.localizedName
        )
    }
}
