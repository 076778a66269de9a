/*
 * Receives the outcome of Braintree's native PayPal checkout for the order fragment. A success
 * sends the returned nonce in an order update with gateway "paypal". A failure clears the
 * waiting-for-PayPal flag. While the fragment is visible, a failure also restores the confirm
 * button and shows a generic error, unless the message mentions "canceled".
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult
import app.crash.Logger
import com.braintreepayments.api.PayPalNativeCheckoutAccountNonce
import com.braintreepayments.api.PayPalNativeCheckoutListener
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

class PayPalCallbackListener(private val fragment: OrderFragment) : PayPalNativeCheckoutListener {
    override fun onPayPalSuccess(payPalAccountNonce: PayPalNativeCheckoutAccountNonce) {
        Logger.info("onPayPalSuccess")
        with(fragment) {
            orderViewModel.updatePaymentMethodCoroutine(
                gateway = "paypal",
                paymentMethodId = payPalAccountNonce.getString(),
                orderParams = createOrderParams()
            )
        }
    }

    override fun onPayPalFailure(error: Exception) {
        Logger.error("onPayPalFailure: ${error.localizedMessage}")
        with(fragment) {
            // This is cleared even when the fragment is not visible, so the waiting state does not
            // outlive a failed checkout.
            orderViewModel.isWaitingPayPal = false
            // The UI is reset only while the fragment is visible, when its binding is there.
            if (isVisible) {
                binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToRectangle()
                val message = error.message
                // A cancelled PayPal flow is not reported as an error.
                if (message == null || !message.contains("canceled")) {
                    showError(ActionResult.UnknownError())
                }
            }
        }
    }
}
