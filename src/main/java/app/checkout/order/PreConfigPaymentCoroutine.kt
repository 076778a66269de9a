/*
 * Emits client auth on orderEvent. A supplied value is wrapped in Result.Success at once, while
 * null calls fetchClientAuth and emits its result instead.
 */
package app.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

internal suspend fun preConfigPaymentCoroutine(viewModel: OrderViewModel, clientAuth: ClientAuthModel?) {
    if (clientAuth != null) {
        viewModel.orderEvent.value = Result.Success(clientAuth)
    } else {
        viewModel.orderEvent.value = viewModel.fetchClientAuth()
    }
}
