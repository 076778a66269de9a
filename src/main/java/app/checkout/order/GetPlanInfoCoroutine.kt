/*
 * Fetches plan info from the order repository and publishes the first plan whose id matches planId
 * to planLiveData. A failed result, a value that isn't PlanInfoModel, a null list or no match
 * leaves planLiveData unchanged.
 */
package app.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel

internal suspend fun getPlanInfoCoroutine(viewModel: OrderViewModel, planId: String) {
    val planResult = viewModel.orderRepository.getPlanInfo()
    if (planResult is Result.Success) {
        val planModel = planResult.value as? PlanInfoModel
        if (planModel != null) {
            val plan = planModel.planModelList?.find { it.id == planId }
            if (plan != null) {
                viewModel.planLiveData.value = plan
            }
        }
    }
}
