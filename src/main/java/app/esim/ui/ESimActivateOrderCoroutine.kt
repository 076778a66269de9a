/*
 * Activates the current order, then reloads the eSIM by ICCID. It publishes either the refreshed
 * model or the failing state to the view model's observable values.
 */
package app.esim.ui

import app.clicklisteners.Result
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel

internal suspend fun ESimPlanViewModel.activateOrderCoroutine(iccid: String) {
    // Without a current order id nothing happens, not even the loading indicator.
    val orderId = mutableOrders.value?.id ?: return

    showLoading()
    val state = esimRepository.activateOrder(orderId)
    // On failure, the activation state goes to mutableUiState and no refresh is attempted.
    if (!state.isSuccessState()) {
        hideLoadingDelayed()
        mutableUiState.value = state
        return
    }

    // Reload the current eSIM
    val result = esimRepository.refreshCurESim(iccid)
    hideLoadingDelayed()
    if (result.isSuccessState()) {
        (result as? Result.Success<*>)?.value?.let {
            if (it is GroupedESimModel) {
                mutableGroupedESims.value = it
                mutableOrders.value = it.curOrderModel
            }
        }
    } else {
        mutableUiState.value = result
    }
}
