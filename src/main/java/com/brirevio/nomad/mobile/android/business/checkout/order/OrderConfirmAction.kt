/*
 * Handles the outcome of order creation. It first launches removal of the stored order success
 * time. It then reads an order from a success state. A valid order is tracked and routes either
 * back to the eSIM detail screen or on to the add-on data instructions. An invalid order that has
 * an id triggers an order query, and anything else shows an unknown error.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import app.error.ActionResult
import kotlinx.coroutines.launch
import app.kvstore.KVVisitor

class OrderConfirmAction(
    private val state: Result<*>,
    private val fragment: OrderFragment
) : () -> Unit {

    override fun invoke() {
        // clear prev order success time
        fragment.orderViewModel.viewModelScope.launch {
            KVVisitor.remove("orderSuccessTime")
        }

        // A non-success state, or a value that is not an order model, gives null and ends in the
        // unknown-error branch.
        val order = (state as? Result.Success<*>)?.value as? OrderModel

        // check if the order is valid
        if (order != null && order.isValid()) {
            // Tracking happens only when plan data with a formatted price and unit is present;
            // otherwise the flow continues without tracking.
            fragment.orderViewModel.planData.value?.formattedPriceAndUnit?.let {
                fragment.orderViewModel.trackOrderCreated(it, order)
            }

            fragment.lifecycleScope.launch {

                // The stored flag picks the route. When it is set, the eSIM detail screen is sent
                // an empty result under the refresh key before the back stack pops to it. When it
                // is unset, the add-on instructions are shown.
                if (KVVisitor.getBoolean("readAboutAddOnData")) {
                    val result = Bundle()
                    fragment.setFragmentResult("REFRESH_CUR_ESIM_REQUEST_KEY", result)
                    // go back to the eSIM detail screen
                    fragment.popBackStackTo(R.id.eSimDetailFragment, false)
                } else {
                    // navigate to add on readme
                    fragment.navigate(
                        ActionOnlyNavDirections(
                            R.id.action_orderFragment_to_addOnDataInstructionFragment
                        )
                    )
                }
            }
        } else if (order?.id != null) {
            // need to submit an order query
            fragment.submitOrderQuery(order.id)
        } else {
            // no order id: show an error
            fragment.showError(ActionResult.UnknownError())
        }
    }
}
