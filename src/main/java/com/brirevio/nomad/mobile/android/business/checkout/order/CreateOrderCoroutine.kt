/*
 * Sends one order-creation request to the payment repository and publishes its result on one of
 * the view model's event holders. The request is picked from the order info: DorleTix orders
 * become a top-up or a new number, and other orders become an eSIM top-up or a new order. Each
 * path reports its result to a different event (retry, toast, dialog or navigation). Both payment
 * flags are raised first, isPaymentInitiated drops once the result arrives, and
 * clearProcessingState follows 500 ms later.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import kotlinx.coroutines.delay

internal class CreateOrderCoroutine(
    private val viewModel: OrderViewModel,
    private val orderParams: OrderViewModel.CreateOrderInfo
) {
    /**
     * Must be called from a coroutine. Both flags are set before the first suspension, so
     * observers see the payment as busy for the whole request. Every path sets isPaymentInitiated
     * back to false, but isPaymentProcessing is never reset in this method.
     */
    suspend fun run() {
        viewModel.isPaymentProcessing = true
        viewModel.isPaymentInitiated = true
        
        val params = orderParams
        val isDorleTix = params.isDorleTix
        val lastOrderId = params.lastOrderId
        val iccid = params.iccid
        val planId = params.planId
        val countryCode = params.countryCode
        val regionCode = params.regionCode
        val promoId = params.promoId
        val credits = params.points
        val pointsUnit = params.pointsUnit
        
        // lastOrderId takes priority over countryCode, so a DorleTix order that has both becomes a
        // top-up.
        if (isDorleTix) {
            if (lastOrderId != null) {
                // Argument order differs between the repository calls: the currency unit is fourth
                // here but last in createTopUpOrder and createOrder, so keep the positions when
                // editing.
                val result = viewModel.paymentRepository.createPhoneNumberTopUp(
                    credits,
                    lastOrderId,
                    planId,
                    viewModel.creditsRepository.getCurrencyUnit(),
                    promoId,
                    pointsUnit
                )
                
                viewModel.isPaymentInitiated = false
                viewModel.retryEvent.value = result
                
                // Short pause before the processing state is cleared
                delay(500)
                viewModel.clearProcessingState()
            } else if (countryCode != null) {
                val result = viewModel.paymentRepository.createPhoneNumberOrder(
                    credits,
                    countryCode,
                    planId,
                    viewModel.creditsRepository.getCurrencyUnit(),
                    promoId,
                    pointsUnit
                )
                
                viewModel.isPaymentInitiated = false
                viewModel.toastEvent.value = result
                
                delay(500)
                viewModel.clearProcessingState()
            } else {
                viewModel.isPaymentInitiated = false
                viewModel.clearProcessingState()
            }
        } else {
            // Both ids are required. If only one is present the order falls through to
            // createOrder, which receives neither of them.
            if (iccid != null && lastOrderId != null) {
                val result = viewModel.paymentRepository.createTopUpOrder(
                    planId,
                    iccid,
                    lastOrderId,
                    countryCode,
                    regionCode,
                    promoId,
                    credits,
                    pointsUnit,
                    viewModel.creditsRepository.getCurrencyUnit()
                )
                
                viewModel.isPaymentInitiated = false
                viewModel.dialogEvent.value = result
                
                delay(500)
                viewModel.clearProcessingState()
            } else {
                // countryCode and regionCode may still be null on this path and are passed on as
                // they are.
                val result = viewModel.paymentRepository.createOrder(
                    credits,
                    planId,
                    countryCode,
                    regionCode,
                    promoId,
                    pointsUnit,
                    viewModel.creditsRepository.getCurrencyUnit()
                )
                
                viewModel.isPaymentInitiated = false
                viewModel.navigationEvent.value = result
                
                delay(500)
                viewModel.clearProcessingState()
            }
        }
    }
}
