/*
 * Loads the add-on plans for an order, sorts them with PlanModel.comparator, and publishes them to
 * plansFlow as items flagged when they match the selected plan. Promo lookup for the same plans
 * starts alongside but runs on its own.
 */
package app.topup

import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import topup.model.TopUpPlanItem

internal suspend fun TopUpPlanViewModel.getAddOnPlans(orderPlan: OrderPlanModel) {
    val plans = shopRepository.getAddOnPlans(orderPlan)
    val sortedPlans = plans.sortedWith(PlanModel.comparator)
    val topUpPlans = sortedPlans.map {
        // A null id on either side gives null, so `== true` yields false; e.g. selected "a" vs
        // plan "a" is true, plan id null is false.
        val isSelected = selectedPlan.value?.id?.let { planId ->
            it.id?.let { topUpId ->
                planId == topUpId
            }
        } == true
        TopUpPlanItem(
            plan = it, isSelect = isSelected
        )
    }
    // Gets the unsorted list; getPromos only launches a coroutine, so plansFlow is set without
    // waiting for promos.
    getPromos(plans, orderPlan.countryCode, orderPlan.regionCode)
    plansFlow.value = topUpPlans
}
