/*
 * Reacts to the Stripe PaymentSheet outcome on the order screen. Cancel and failure clear the view
 * model's processing flag and restore the buttons only while the fragment is visible. Completion
 * starts order creation in the view model's scope with the fragment's current order parameters.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import app.crash.Logger
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.launch

/** Handles the Stripe PaymentSheet result for the order screen. */
internal class PaymentSheetResultHandler(private val fragment: OrderFragment) : Function1<PaymentSheetResult, Unit> {
    override fun invoke(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                Logger.debug(null)
                fragment.orderViewModel.isPaymentProcessing = false
                // Views are touched only while the fragment is visible.
                if (fragment.isVisible) {
                    fragment.binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToRectangle()
                    fragment.binding.btnLinkPayment.setButtonEnable(true)
                }
            }

            is PaymentSheetResult.Failed -> {
                val error = paymentSheetResult.error
                Logger.error("paymentSheet result fail:${error.localizedMessage}")
                fragment.orderViewModel.isPaymentProcessing = false
                if (fragment.isVisible) {
                    fragment.binding.btnLinkPayment.setButtonEnable(true)
                    // If the failure arrives while updatePaymentMethodWithReturn is still awaiting
                    // its update, the confirm button and error handling are left alone here.
                    if (!fragment.orderViewModel.isPaymentInitiated) {
                        fragment.binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToRectangle()
                        fragment.handlePaymentError(error)
                    }
                }
            }

            is PaymentSheetResult.Completed -> {
                Logger.debug(null)
                val viewModel = fragment.orderViewModel
                // The parameters are read at completion time. The coroutine runs in
                // viewModelScope, so it is not tied to the fragment's view.
                val createOrderInfo = fragment.createOrderParams()
                viewModel.viewModelScope.launch {
                    CreateOrderCoroutine(viewModel, createOrderInfo).run()
                }
            }
        }
    }
}
