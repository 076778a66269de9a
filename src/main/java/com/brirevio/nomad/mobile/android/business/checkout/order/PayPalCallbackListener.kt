package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult
import app.crash.Logger
import com.braintreepayments.api.i5_2
import com.braintreepayments.api.v5_2
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

class PayPalCallbackListener(private val fragment: OrderFragment) : v5_2 {
    override fun a(payPalAccountNonce: i5_2) {
        Logger.info("onPayPalSuccess")
        with(fragment) {
            orderViewModel.updatePaymentMethodCoroutine(
                gateway = "paypal",
                paymentMethodId = payPalAccountNonce.a,
                orderParams = createOrderParams(this@with)
            )
        }
    }

    override fun b(error: Exception) {
        Logger.error("onPayPalFailure: ${error.localizedMessage}")
        with(fragment) {
            orderViewModel.isWaitingPayPal = false
            // The UI is reset only while the fragment is visible. contentBinding must then be
            // non-null, or the !! throws.
            if (isVisible) {
                val binding = contentBinding!!
                (binding.confirmLayout.buttonLayout.confirmButton as PrimaryButton).morphToRectangle()
                binding.paymentMethodView.showErrorOnConfirmFail = true
                val message = error.message
                // A cancelled PayPal flow is not reported as an error.
                if (message == null || !message.contains("canceled")) {
                    // A null message is treated as a real error and shown.
                    showError(ActionResult.UnknownError2())
                }
            }
        }
    }
}
