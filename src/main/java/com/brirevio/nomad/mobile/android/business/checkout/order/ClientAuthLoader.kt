package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.checkout.order.PreConfirmPayment

class ClientAuthLoader(private val fragment: OrderFragment) : () -> Unit {
    public override fun invoke() {
        val viewModel = fragment.getOrderViewModel()
        // Client auth is read once per call and passed to the launched coroutine.
        val clientAuth = fragment.getPaymentViewModel().clientAuth
        viewModel.viewModelScope.launch(
            block = PreConfirmPayment(
                viewModel,
                clientAuth,
                null))
    }
}
