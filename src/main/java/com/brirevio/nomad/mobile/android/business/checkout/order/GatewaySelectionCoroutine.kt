/*
 * Stores the client-auth model from a result, then starts the payment flow for the gateway that
 * the model names, and finally hides the loading indicator.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.analytics.events.CheckoutTracker
import app.analytics.events.PaymentCategoryEvent
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

suspend fun selectGateway(result: Result<Any?>, fragment: OrderFragment) {
    val model = (result as? Result.Success<*>)?.value as? ClientAuthModel
    fragment.paymentViewModel.clientAuth = model
    CheckoutTracker.a("Payment_Method_View", PaymentCategoryEvent)

    // For any other gateway value, or a null model, no flow is opened, but loading is still hidden
    // below.
    when (fragment.paymentViewModel.clientAuth?.gateway) {
        "stripe" -> fragment.openStripePaymentSheet()
        "braintree" -> {
            fragment.binding.btnLinkPayment.setButtonEnable(true)

            // The token is set on the processor before requestPaymentMethod is called, and with no
            // token no request is made.
            fragment.paymentViewModel.clientAuth?.clientToken?.let {
                with(fragment.braintreePaymentProcessor) {
                    clientToken = it
                    requestPaymentMethod()
                }
            }
        }
    }

    fragment.hideLoading()
}
