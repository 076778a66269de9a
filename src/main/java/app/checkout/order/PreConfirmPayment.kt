/*
 * Clears state and then posts a client auth result to cancelEvent. The result is either a
 * passed-in model wrapped as success or one fetched fresh.
 */
package app.checkout.order

import app.util2.isSuccessState

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

internal suspend fun OrderViewModel.preConfirmPayment(clientAuthModel: ClientAuthModel?) {
    clearState()

    // Reuse the given client auth instead of fetching a new one.
    if (clientAuthModel != null) {
        cancelEvent.value = Result.Success(clientAuthModel)
        return
    }
    
    val clientAuthResult = fetchClientAuth()
    if (!clientAuthResult.isSuccessState()) {
        // The failed result is still posted below, after the failure handling.
        handleAuthFailure()
    }
    cancelEvent.value = clientAuthResult

}
