package app.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

/**
 * Publishes the given client auth model, or fetches one when none is given.
 */
internal class PrePresentPaymentOptionsContinuation(
    private val viewModel: OrderViewModel,
    private val model: ClientAuthModel?
) {

    /**
     * A given model is published as Success with no fetch; otherwise fetchClientAuth's result,
     * success or not, is published.
     */
    suspend fun prePresentPaymentOptions() {
        if (model != null) {
            viewModel.paymentEvent.value = Result.Success(model)
        } else {
            viewModel.paymentEvent.value = viewModel.fetchClientAuth()
        }
    }
}
