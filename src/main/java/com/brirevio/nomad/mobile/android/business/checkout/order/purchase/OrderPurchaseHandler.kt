/*
 * Handles a successful order load by reporting the payment to CheckoutTracker and then routing the
 * user onward. When the query carries a lastOrderId, routing is left to installCheckCoroutine.
 * Otherwise, once the order id, ICCID and provider are all present, one of two add-eSIM screens
 * opens, depending on whether the provider supports direct install. All of its data comes through
 * the fragment: viewModel, args and navigate.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.purchase

import app.analytics.events.CheckoutTracker
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import app.clicklisteners.Result
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nav.purchase.ActionPurchaseFragmentToAddESimNowChooseFragment
import nav.purchase.ActionPurchaseFragmentToAddESimNowFragment

class OrderPurchaseHandler(
    private val state: Result<*>,
    private val fragment: PurchaseFragment
) : () -> Unit {

    override fun invoke() {
        // Anything but a Success whose value is an OrderModel returns here, before any tracking or
        // navigation.
        val result = (state as? Result.Success)?.value as? OrderModel ?: return
        with(fragment) {
            with(viewModel) {
                with(args.queryOrderInfo) {
                    // Tracking runs before routing, so it is sent even when the ids checked below
                    // turn out to be null.
                    CheckoutTracker.trackPaymentComplete(
                        plan, destinationName, result, promo, credits,
                        chargedPrice = plan.formattedPriceAndUnit,
                        backendPrice = plan.formattedPriceAndUnit,
                        paymentMethod = paymentMethod
                    )
                }

                // installCheckCoroutine is a suspend function, so it is launched in the fragment's
                // lifecycleScope, which cancels it if the fragment is destroyed first.
                if (args.queryOrderInfo.lastOrderId != null) {
                    fragment.lifecycleScope.launch {
                        installCheckCoroutine(fragment)
                    }
                } else {
                    val orderId = result.id
                    val iccid = result.eSimModel?.iccid
                    val provider = result.planModel?.provider

                    // If any of the three is null, nothing navigates and the user stays on the
                    // processing screen.
                    if (orderId != null && iccid != null && provider != null) {
                        // Both branches pass the same ICCID, order id, provider and
                        // mainPageFragment arguments and differ only in the directions class.
                        if (PlanModel.isSupportDirectInstall(provider)) {
                            navigate(
                                ActionPurchaseFragmentToAddESimNowChooseFragment(
                                    iccid
                                ).also {
                                    it.setOrderId(orderId)
                                    it.setProvider(provider)
                                },
                                R.id.mainPageFragment, false
                            )
                        } else {
                            navigate(
                                ActionPurchaseFragmentToAddESimNowFragment(
                                    iccid
                                ).also {
                                    it.setOrderId(orderId)
                                    it.setProvider(provider)
                                },
                                R.id.mainPageFragment, false
                            )
                        }
                    }
                }
            }
        }
    }
}
