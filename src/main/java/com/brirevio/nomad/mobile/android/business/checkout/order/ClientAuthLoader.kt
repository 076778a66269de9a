/*
 * Starts preConfirmPayment on the order view model's scope, passing the payment view model's
 * client auth.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.checkout.order.preConfirmPayment

class ClientAuthLoader(private val fragment: OrderFragment) : () -> Unit {
    public override fun invoke() {
        val viewModel = fragment.orderViewModel
        // The value is read before the launch, so the coroutine uses the value present when invoke
        // runs.
        val clientAuth = fragment.paymentViewModel.clientAuth
        viewModel.viewModelScope.launch {
            viewModel.preConfirmPayment(clientAuth)
        }
    }
}
