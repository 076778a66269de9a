/*
 * Loads add-on plans for the given order plan and stores them in the view model's plans value.
 */
package app.esim.ui

import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel

internal class AddOnPlansLoader(private val viewModel: ESimPlanViewModel, private val model: OrderPlanModel) {
    suspend fun run() {
        val addOnPlansLiveData = viewModel.plans
        addOnPlansLiveData.value = viewModel.planRepository.getAddOnPlans(model)
    }
}
