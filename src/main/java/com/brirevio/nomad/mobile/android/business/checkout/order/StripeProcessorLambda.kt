/*
 * Stripe's intent callback: it remembers the chosen payment method, then updates it with the
 * amount from the latest final price.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.FinalPriceModel
import com.stripe.android.paymentsheet.CreateIntentResult

/** Stripe intent callback: remembers the chosen payment method and updates it with the current final price. */
internal class StripeProcessorLambda(private val fragment: OrderFragment) {
    suspend operator fun invoke(nonce: String, paymentMethodId: String?): CreateIntentResult {
        // Set first so that resolvePaymentMethodId reports this id for non-Braintree payments.
        fragment.orderViewModel.selectedPaymentMethodId = paymentMethodId
        // Unless the checkout state is a Success carrying a FinalPriceModel, the amount and unit
        // passed on are null.
        val finalPrice =
            (fragment.orderViewModel.checkoutStateData.value as? Result.Success<*>)?.value
                as? FinalPriceModel
        return fragment.orderViewModel.updatePaymentMethodWithReturn(
            null,
            nonce,
            fragment.createOrderParams(),
            isBalancePayment = false,
            amount = finalPrice?.amount,
            amountUnit = finalPrice?.amountUnit
        )
    }
}
