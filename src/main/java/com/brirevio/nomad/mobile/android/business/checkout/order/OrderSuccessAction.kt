/*
 * Handles a finished order request. It stamps the success time in the background, then sends a
 * valid order on to an eSIM install screen. Validity comes from isValid on the returned
 * OrderModel. An invalid or missing model that still has an id triggers submitOrderQuery, and
 * without an id a generic error is shown. Which install screen opens depends on whether the plan's
 * provider supports direct install.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import app.checkout.order.ActionToAddESimNow
import app.checkout.order.ActionToAddESimNowChoose
import app.checkout.order.SetOrderSuccessTimeContinuation
import app.clicklisteners.Result
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.launch

internal class OrderSuccessAction(private val fragment: OrderFragment, private val result: Result<*>) : () -> Unit {
    override fun invoke() {
        val scope = fragment.orderViewModel.viewModelScope
        // Launched in the view model's scope and not awaited, so the navigation below proceeds
        // without waiting for it.
        scope.launch { SetOrderSuccessTimeContinuation().setOrderSuccessTime() }

        val orderSuccessResult = result as? Result.Success<*>
        val orderSuccessModel = orderSuccessResult?.value as? OrderModel

        if (orderSuccessModel != null && orderSuccessModel.isValid()) {
            val currentPlanState = fragment.orderViewModel.planData.value as? PlanModel
            val formattedPrice = currentPlanState?.formattedPriceAndUnit

            // Order creation is recorded only when the plan data holds a PlanModel with a
            // formatted price.
            if (formattedPrice != null) {
                fragment.orderViewModel.trackOrderCreated(formattedPrice, orderSuccessModel)
            }

            val planOrderId = orderSuccessModel.id
            val topUpIccid = orderSuccessModel.eSimModel?.iccid
            val providerName = orderSuccessModel.planModel?.provider

            // If any of these three values is missing on a valid order, no navigation happens and
            // no error is shown.
            if (topUpIccid != null && planOrderId != null && providerName != null) {
                val supportsDirectInstall = PlanModel.isSupportDirectInstall(providerName)
                
                if (supportsDirectInstall) {
                    val directInstallAction = ActionToAddESimNowChoose(topUpIccid)
                    directInstallAction.setOrderId(planOrderId)
                    directInstallAction.setProvider(providerName)
                    fragment.navigate(directInstallAction, R.id.mainPageFragment, false)
                } else {
                    val regularInstallAction = ActionToAddESimNow(topUpIccid)
                    regularInstallAction.setOrderId(planOrderId)
                    regularInstallAction.setProvider(providerName)
                    fragment.navigate(regularInstallAction, R.id.mainPageFragment, false)
                }
            }
        } else {
            val orderId = orderSuccessModel?.id
            if (orderId != null) {
                fragment.submitOrderQuery(orderId)
            } else {
                fragment.showError(ActionResult.UnknownError())
            }
        }
    }
}
