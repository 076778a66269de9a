/*
 * Acts on the result of a client-auth request for the order screen. The auth model, or null when
 * the result is not a success holding one, is stored on the payment view model, and its gateway
 * picks the path. For "stripe", a zero final price updates the order with an empty payment method.
 * Otherwise, and only while the fragment is resumed, a PayPal billing option launches Braintree's
 * native PayPal vault checkout and any other option confirms through the Stripe processor. For
 * "braintree", the order is updated with the stored nonce, and other or null gateways do nothing
 * more.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.util.AppContextHolder
import com.braintreepayments.api.PayPalNativeCheckoutVaultRequest
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.launch
import com.stripe.android.paymentsheet.model.PaymentOption

class OrderSelectionAction(private val result: Result<*>, private val fragment: OrderFragment) : () -> Unit{
    override fun invoke() {
        val success = result as? Result.Success<*>
        val authModel = success?.value as? ClientAuthModel
        with(fragment) {
            paymentViewModel.clientAuth = authModel
            when (paymentViewModel.clientAuth?.gateway) {
                "stripe" -> {
                    if (isFinalPriceZero()) {
                        orderViewModel.updatePaymentMethodCoroutine(
                            orderParams = createOrderParams(),
                            paymentMethodId = "",
                            gateway = null,
                        )
                    } else if (isResumed) {
                        val paymentInfoData: PaymentOption? =
                            orderViewModel.billingData.value

                        // A null label never matches, so missing billing data goes to the Stripe
                        // branch.
                        if (paymentInfoData?.label.equals("paypal", true)) {
                            authModel?.clientToken?.let { clientToken ->
                                orderViewModel.isPaymentProcessing = true
                                // Both flags are set before the launch, and PayPalCallbackListener
                                // clears the waiting flag on failure.
                                orderViewModel.isWaitingPayPal = true
                                braintreeNativePaypalProcessor.clientToken = clientToken
                                val payPalRequest = PayPalNativeCheckoutVaultRequest()
                                val context = AppContextHolder.context
                                // The scheme of the return URL is the app's package name.
                                payPalRequest.returnUrl =
                                    context.packageName + "://paypalpay"

                                val payPalNativeClient =
                                    braintreeNativePaypalProcessor.payPalNativeClient

                                val activity = braintreeNativePaypalProcessor.fragment.requireActivity()
                                payPalNativeClient.launchNativeCheckout(activity, payPalRequest)

                            }
                        } else {
                            val viewModel = orderViewModel
                            val processor = stripePaymentProcessor
                            if (authModel != null) {
                                viewModel.viewModelScope.launch {
                                    processor.confirm(authModel)
                                }
                            }
                        }
                    }
                }

                "braintree" -> {
                    // A missing nonce is sent as an empty payment method id.
                    val paypalNonce: String? = orderViewModel.paymentInfoData.value?.paymentNonce
                    orderViewModel.updatePaymentMethodCoroutine(
                        orderParams = createOrderParams(),
                        paymentMethodId = paypalNonce ?: "",
                        gateway = null,
                    )
                }
            }
        }
    }
}
