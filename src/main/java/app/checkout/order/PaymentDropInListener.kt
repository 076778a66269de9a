package app.checkout.order

import app.analytics.events.CheckoutTracker
import app.analytics.events.PaymentTargetEvent
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.e3_2
import com.braintreepayments.api.h3_2
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.PaymentInfo

internal class PaymentDropInListener(private val fragment: OrderFragment) : e3_2 {
    /**
     * A user cancel is only tracked and leaves payment state alone; any other error resets it
     * without tracking.
     */
    override fun a(error: Exception) {
        if (error is UserCanceledException) {
            CheckoutTracker.a("Payment_Method_Complete", PaymentTargetEvent("cancel"))
        } else {
            fragment.resetPaymentState()
        }
    }

    override fun b(dropInResult: h3_2) {
        // d may be null; the safe calls below then pass null for icon and name.
        CheckoutTracker.a("Payment_Method_Complete", PaymentTargetEvent(CheckoutTracker.cardTypeName(dropInResult.d)))
        fragment.orderViewModel.paymentInfoLiveData.value = PaymentInfo(
            dropInResult.d,
            dropInResult.b,
            dropInResult.e?.a,
            dropInResult.d?.drawable,
            dropInResult.d?.localizedName
        )
    }
}
