package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.activity.s_2
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.launch

class ClientAuthStripeAction(private val result: Result<Any?>, private val fragment: OrderFragment) : Function0<Unit> {
    override fun invoke() {
        val model = result.successAs<ClientAuthModel>()
        // Stored even when null, so a failed result clears any earlier client auth; Stripe is
        // configured only for a non-null model.
        fragment.paymentViewModel.clientAuth = model
        val viewModel = fragment.orderViewModel
        val processor = fragment.stripePaymentProcessor
        if (model != null) {
            s_2.r(viewModel).launch { processor.configure(model) }
        }
    }
}
