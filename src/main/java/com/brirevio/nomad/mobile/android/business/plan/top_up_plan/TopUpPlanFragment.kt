/*
 * Shows a horizontal list of add-on plans for the order in the navigation arguments, lets the user
 * pick one and navigates to checkout with it. setupViews wires the list, adapter and confirm
 * button, then asks the view model to load the plans. setupObservers reacts to the loaded plans,
 * the selected plan and the promo map. Taps flow from the adapter callback into planSelection, and
 * selectedPlan drives the button's enabled state and price text.
 */
package com.brirevio.nomad.mobile.android.business.plan.top_up_plan

import android.widget.FrameLayout

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.brirevio.nomad.mobile.android.databinding.TopUpPlanBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.brirevio.nomad.mobile.android.R

import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString

import app.ui.components.SpacingItemDecoration

import kotlinx.coroutines.delay

import app.topup2.PlanAdapter

import topup.TopUpPlanArgs
import topup.TopUpPlanDirections
import app.topup.TopUpPlanViewModel

import app.util.AppContextHolder

class TopUpPlanFragment : BaseFragment<TopUpPlanBinding>() {

    private val viewModel: TopUpPlanViewModel by viewModels()
    val args: TopUpPlanArgs by navArgs()
    /**
     * Set to null in onDestroyView, so every access uses ?. and callbacks that arrive after the
     * view is gone do nothing.
     */
    private var adapter: PlanAdapter? = null

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        return TopUpPlanBinding.inflate(layoutInflater, parent, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.top_up_plan_title)

        binding.pbwConfirm.setOnClickListener { submitCheckout() }

        // Use a linear layout manager
        binding.rvRegionPlan.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        adapter = PlanAdapter().apply {
            // Keeps RecyclerView from restoring saved scroll state onto an empty list; the plans
            // observer switches this to ALLOW once data is in.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        // The first callback parameter is ignored; only the plan is written to planSelection.
        adapter?.onPlanSelected = { _, plan ->
            viewModel.planSelection.value = plan
        }
        binding.rvRegionPlan.adapter = adapter
        binding.rvRegionPlan.addItemDecoration(SpacingItemDecoration(
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.M),
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL),
            0
        ))

        // Starts loading the add-on plans for the order passed in the arguments.
        args.orderPlanModel.let { data ->
            viewModel.getAddOnPlansContinuation(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupObservers() {
        viewModel.plans.observe(viewLifecycleOwner) { list ->
            adapter
                ?.apply {
                    // Replaces the contents in place; a null list leaves the adapter empty before
                    // the full redraw.
                    plans.apply {
                        clear()
                        if (list != null) {
                            addAll(list)
                        }
                    }
                }
                ?.notifyDataSetChanged()
            // After a 1 ms delay, restoration is allowed now that the adapter holds plans.
            lifecycleScope.launch {
                delay(1)
                adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
            }

            // Both link buttons refer to the first item of the list
            list.takeIf { it.isNotEmpty() }?.let { topUpPlans ->
                val firstItem = topUpPlans[0]
                // Plans without the link ignore the click
                binding.btnLinkAddOnPlanDetails.setOnClickListener {
                    firstItem.plan.addonDetailLink?.let { openWebPage(it, getString(R.string.top_up_plan_details)) }
                }
                binding.btnLinkAddOnHowWork.setOnClickListener {
                    firstItem.plan.addonLink?.let { openWebPage(it, getString(R.string.top_up_plan_how_work)) }
                }
            }
        }

        viewModel.selectedPlan.observe(viewLifecycleOwner) { plan ->
            if (plan == null) {
                // With no plan selected, the button is disabled and shows the plain confirm label.
                binding.pbwConfirm.setEnable(false)
                binding.pbwConfirm.setText(getString(R.string.top_up_plan_confirm))
            } else {
                binding.pbwConfirm.setEnable(true)

                // This is null when there is no promo map, no plan id or no entry for that id; the
                // regular price and unit are used then.
                val promoText = viewModel.promoMap.value
                    ?.let { promos -> plan.id?.let { id -> promos[id] } }
                    ?.let { it.formattedPromoPrice(plan.priceOnCurrency(), plan.formattedPriceSymbolByCurrency()) }

                // Show the selected plan's price on the confirm button
                binding.pbwConfirm.setText(getFormattedString(
                    R.string.country_plan_checkout,
                    promoText?.let { price ->
                        "$price ${plan.formattedPriceUnitByCurrency()}"
                    } ?: plan.formattedPriceAndUnitByCurrency()
                ))
            }
        }

        viewModel.promoMap.observe(viewLifecycleOwner) { promos ->
            viewModel.planSelection.value = viewModel.selectedPlan.value
            adapter?.apply {
                // Rows are redrawn after the new promo map is handed over.
                promoByPlanId = promos
                notifyDataSetChanged()
            }
        }
    }

    private fun submitCheckout() {
        // countryCode wins; when it is null, regionCode is used and resumeActionBefore is true.
        // For example, a null country and region "X" navigate with "X" and true.
        val planId = args.countryCode
        val resumeActionBefore: Boolean
        val customId = if (planId != null) {
            resumeActionBefore = false
            args.countryCode
        } else {
            resumeActionBefore = true
            args.regionCode
        }
        // Navigation happens only when an id is found and the selected plan has both an id and a
        // price, which the !! below rely on.
        if (customId != null) {
            val selected = viewModel.selectedPlan.value
            if (selected?.id != null && selected.price != null) {
                navigate(
                    TopUpPlanDirections(
                        selected.id!!,
                        selected.price!!,
                        customId,
                        resumeActionBefore,
                        args.iccid,
                        args.lastOrderId
                    ),
                    -1,
                    false
                )
            }
        }
    }
}
