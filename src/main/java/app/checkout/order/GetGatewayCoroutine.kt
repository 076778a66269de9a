/*
 * Fetches the payment gateway from the repository and emits it through the view model's
 * refreshEvent.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel

internal suspend fun getGatewayCoroutine(viewModel: OrderViewModel) {
    val gateway = viewModel.paymentRepository.getGateway()

    viewModel.refreshEvent.value = gateway
}
