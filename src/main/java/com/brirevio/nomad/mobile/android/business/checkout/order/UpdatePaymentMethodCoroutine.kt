/*
 * Forwards the payment method id, details and order info to updatePaymentMethodWithReturn on the
 * view model, with true and two nulls for the remaining arguments.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

internal class UpdatePaymentMethodCoroutine(
    private val viewModel: OrderViewModel,
    private val paymentMethodId: String?,
    private val paymentDetails: String,
    private val paymentParams: OrderViewModel.CreateOrderInfo
) {
    suspend fun run() {
        viewModel.updatePaymentMethodWithReturn(
            paymentMethodId,
            paymentDetails,
            paymentParams,
            true,
            null,
            null
        )
    }
}
