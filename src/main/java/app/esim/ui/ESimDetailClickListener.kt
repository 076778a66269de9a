/*
 * Handles the eSIM detail screen's buttons, chosen by id: 0 asks for confirmation and then
 * activates the order, and any other id starts a top-up. Activation uses activateOrderCoroutine in
 * the view model's scope, the same path ESimActivateOrderAltLambda takes. The top-up path first
 * checks the grouped eSIMs for a pending add-on, then reads the current order to pick a navigation
 * target. Both values live on the fragment's view model, so they must already be loaded for a
 * top-up to do anything.
 */
package app.esim.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment
import kotlinx.coroutines.launch

class ESimDetailClickListener(
    private val fragment: ESimDetailFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 is special; every other id, including unexpected ones, falls through to the
        // top-up handling.
        when (id) {
            0 -> {
                // Ask for confirmation before activating the eSIM
                fragment.showConfirmDialog(
                    getString(R.string.esim_go_activate_prompt_title_truphone),
                    getString(R.string.esim_go_activate_prompt_content_truphone),
                    R.string.esim_go_activate_action,
                    R.string.common_cancel,
                    onPositiveClick = {
                        val viewModel = fragment.viewModel
                        val iccid = fragment.args.iccid
                        viewModel.viewModelScope.launch {
                            // The view model and ICCID are read when the user confirms, not when
                            // the listener is built, so the latest fragment state is used.
                            viewModel.activateOrderCoroutine(iccid)
                        }
                    },
                )
            }
            else -> {
                // A top-up is not possible while an add-on order is still pending externally
                var hasPendingAddOn = false
                // A null grouped-eSIM value counts as no pending add-on, so the top-up may go
                // ahead.
                fragment.viewModel.mutableGroupedESims.value?.let {
                    it.orderModelList.forEach { orderModel ->
                        if (orderModel.isAddOnOrder && orderModel.subscriptionModel?.isExternalPending == true) {
                            hasPendingAddOn = true
                            // Leaves the let block, so the scan stops at the first matching order.
                            return@let
                        }
                    }
                }

                // Shows an informational dialog with only an OK action and skips navigation
                // entirely.
                if (hasPendingAddOn) {
                    fragment.showConfirmDialog(
                        title = getString(R.string.top_up_await_active_title),
                        message = getString(R.string.top_up_await_active_content),
                        positiveTextRes = R.string.common_ok,
                    )
                    return
                }

                // Navigation needs a current order with a non-null id and a plan carrying a
                // country or region code; otherwise the click does nothing.
                fragment.viewModel.mutableOrders.value?.let { order ->
                    val planCountryCode = order.planModel?.countryCode
                    val planRegionCode = order.planModel?.regionCode
                    val orderId = order.id

                    if (orderId != null) {
                        // Country code takes precedence: a plan with both codes navigates with
                        // countryCode only. planModel is non-null here because a code was just
                        // read from it.
                        if (planCountryCode != null) {
                            fragment.navigate(
                                ESimDetailToTopUpPlanAction(orderId, fragment.args.iccid,
                                    order.planModel!!).apply {
                                    // The code is put into the action's arguments map after the
                                    // action is constructed.
                                    this.arguments["countryCode"] = planCountryCode
                                },
                            )
                            return
                        } else if (planRegionCode != null) {
                            fragment.navigate(
                                ESimDetailToTopUpPlanAction(orderId, fragment.args.iccid,
                                    order.planModel!!).apply {
                                    this.arguments["regionCode"] = planRegionCode
                                },
                            )
                            return
                        }
                    }
                }
            }
        }
    }

}
