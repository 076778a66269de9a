/*
 * Applies a client-auth result by storing the unwrapped model on the payment view model and, when
 * the model is present, configuring the Stripe processor in a coroutine on the order view model's
 * scope.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.launch
import app.checkout.order.configPaymentCoroutine

class ClientAuthStripeAction(private val result: Result<Any?>, private val fragment: OrderFragment) : Function0<Unit> {
    override fun invoke() {
        val model = (result as? Result.Success<*>)?.value as? ClientAuthModel
        // This is set even when the model is null, so it clears any earlier value.
        fragment.paymentViewModel.clientAuth = model
        val viewModel = fragment.orderViewModel
        val processor = fragment.stripePaymentProcessor
        if (model != null) {
            viewModel.viewModelScope.launch { configPaymentCoroutine(processor, model) }
        }
    }
}
