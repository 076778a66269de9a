package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.util.AppContextHolder
import com.braintreepayments.api.j5_2
import com.braintreepayments.api.o5_2
import com.braintreepayments.api.q0_2
import com.braintreepayments.api.x5_2
import com.braintreepayments.api.z5_2
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.launch
import paymentsheet.model.PaymentOption
import paypalnative.ConfigurationCallbackWrapper
import paypalnative.VaultRequestCallback

/**
 * Handles the client auth result. A failed result, or a value that is not a ClientAuthModel,
 * stores null as the auth model.
 */
class OrderSelectionAction(private val result: Result<*>, private val fragment: OrderFragment) : () -> Unit{
    override fun invoke() {
        val success = result as? Result.Success<*>
        val authModel = success?.value as? ClientAuthModel
        with(fragment) {
            paymentViewModel.paymentClientAuthModel = authModel
            // Only "stripe" and "braintree" are handled. Any other or null gateway does nothing.
            when (paymentViewModel.paymentClientAuthModel?.gateway) {
                "stripe" -> {
                    // With a zero final price no payment UI is shown. The order is updated with an
                    // empty payment method id and no gateway.
                    if (isFinalPriceZero()) {
                        orderViewModel.updatePaymentMethodCoroutine(
                            orderParams = createOrderParams(this@with),
                            paymentMethodId = "",
                            gateway = null,
                        )
                    } else if (isResumed) {
                        // Reached only while the fragment is resumed. Otherwise a non-zero price
                        // leads to no action.
                        val paymentInfoData: PaymentOption? =
                            orderViewModel.billingData.value

                        // The match ignores case. A null option or label compares as false and
                        // takes the Stripe path.
                        if (paymentInfoData?.label.equals("paypal", true)) {
                            // Without a client token the PayPal flow is not started and nothing
                            // else happens.
                            authModel?.clientToken?.let { clientToken ->
                                paymentInProgress = true
                                orderViewModel.isWaitingPayPal = true
                                braintreeNativePaypalProcessor.clientToken = clientToken
                                val payPalRequest = z5_2()
                                val context = AppContextHolder.context
                                payPalRequest.k =
                                    context.packageName + "://paypalpay"

                                val payPalNativeClient: o5_2 =
                                    braintreeNativePaypalProcessor.payPalNativeClient

                                val activity = braintreeNativePaypalProcessor.fragment.requireActivity()
                                val braintreeClient: q0_2 = payPalNativeClient.a
                                braintreeClient.c("paypal-native.tokenize.started")
                                if ((payPalRequest as Any) is x5_2) {
                                    val checkoutRequest = payPalRequest as x5_2
                                    braintreeClient.c("paypal-native.single-payment.selected")
                                    if (checkoutRequest.q) {
                                        braintreeClient.c("paypal-native.single-payment.paylater.offered")
                                    }
                                    val checkoutCallback = j5_2(payPalNativeClient, activity, checkoutRequest)
                                    braintreeClient.b(ConfigurationCallbackWrapper(braintreeClient, checkoutCallback))
                                    braintreeClient.c("paypal-native.tokenize.succeeded")
                                } else {
                                    braintreeClient.c("paypal-native.billing-agreement.selected")
                                    if (payPalRequest.l) {
                                        braintreeClient.c("paypal-native.billing-agreement.credit.offered")
                                    }
                                    val vaultCallback = VaultRequestCallback(payPalNativeClient, activity, payPalRequest)
                                    braintreeClient.b(ConfigurationCallbackWrapper(braintreeClient, vaultCallback))
                                    braintreeClient.c("paypal-native.tokenize.succeeded")
                                }

                            }
                        } else {
                            val viewModel = orderViewModel
                            val processor = stripePaymentProcessor
                            // A null auth model skips confirmation. The launch uses the view
                            // model's scope, so confirm outlives the fragment view and is
                            // cancelled only when the view model is cleared.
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
                        orderParams = createOrderParams(this@with),
                        paymentMethodId = paypalNonce ?: "",
                        gateway = null,
                    )
                }
            }
        }
    }
}
