/*
 * Runs after a gateway lookup. When the state is a success carrying a gateway model with a
 * non-null gateway, it stores that gateway in lowercase as the order payment provider. It then
 * navigates to the recreate-assistant screen with the current order arguments and the order
 * screen's id.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetGatewayRspModel
import app.order.OrderRepository

class GatewayNavigationAction(
    private val state: Result<*>,
    private val fragment: OrderFragment
) : () -> Unit {

    override fun invoke() {
        val getGatewayRsp = (state as? Result.Success<*>)?.value as? GetGatewayRspModel
        // Any other state, or a null gateway, leaves the provider unchanged and does not navigate.
        getGatewayRsp?.gateway?.let {
            OrderRepository.paymentProvider = it.lowercase()
            // recreate assistant
            val args = fragment.args.toBundle()
            args.putInt("recreateActionId", R.id.orderFragment)
            fragment.navigateSafely(
                R.id.recreateAssistantFragment,
                args,
                R.id.orderFragment,
                true
            )
        }
    }
}
