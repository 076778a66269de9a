/*
 * Refreshes one eSim by id, schedules hiding the loading indicator, records whether the refresh
 * succeeded, and on success publishes the grouped eSim and its current order.
 */
package app.esim.ui

import app.clicklisteners.Result
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel

internal class CurESimRefresher(private val viewModel: ESimPlanViewModel, private val eSimId: String) {

    suspend fun run() {
        val result = viewModel.esimRepository.refreshCurESim(eSimId)

        viewModel.hideLoadingDelayed()

        viewModel.loading.value = CoreUtils.isSuccessState(result)

        if (result is Result.Success<*>) {
            // A success whose value is not a GroupedESimModel leaves both values unchanged.
            val groupedESimModel = result.value as? GroupedESimModel

            groupedESimModel?.let {
                viewModel.groupedESims.value = it
                viewModel.orders.value = it.curOrderModel
            }
        }
    }
}
