/*
 * Lists the eSIM plan orders for one ICCID. setupViews requests the plan by args.iccid, builds the
 * adapter with its action callback and sets up a vertical list with spacing. The view model's
 * groupedESimModel then feeds results back through the observer in setupObservers, which replaces
 * the adapter's destination and orders. The adapter lives only between setupViews and
 * onDestroyView, and the observer's null-safe call skips any emission while none is set.
 */
package com.brirevio.nomad.mobile.android.business.esim.plan

import app.analytics.events.PlanEvents
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentPlanListBinding
import app.ui.components.SpacingItemDecoration
import app.esim.list.EsimOrderAdapter
import app.esim.list.PlanListFragmentArgs
import app.esim.list.PlanListViewModel
import app.util.AppContextHolder

class PlanListFragment : BaseFragment<FragmentPlanListBinding>() {

    private val viewModel by viewModels<PlanListViewModel>()

    private var adapter: EsimOrderAdapter? = null

    val args by navArgs<PlanListFragmentArgs>()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        return FragmentPlanListBinding.inflate(layoutInflater, container, true)
    }

    override fun setupObservers() {
        // A null value leaves destination null and the orders list empty. It does not keep the
        // previous data.
        viewModel.groupedESimModel.observe(viewLifecycleOwner) { value ->
            adapter?.run {
                this.destination = value?.destinationSimpleInfo
                orders.apply {
                    clear()
                    value?.orderModelList?.let { addAll(it) }
                }
                // A full refresh is used because the whole orders list was replaced.
                notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the adapter from outliving its view. The next setupViews
        // creates a fresh one.
        adapter = null
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.esim_your_plans)
        // The request is made before the adapter exists, and its result arrives only through the
        // observer.
        viewModel.getPlan(args.iccid)
        adapter = EsimOrderAdapter()
        binding.rvPlanList.adapter = adapter
        adapter?.apply {
            // The analytics label comes from comparing the title with the plan-details string. A
            // match logs "wallet detail" and any other title logs "topup". The link then opens
            // with that title.
            onOrderAction = { title, link ->
                PlanEvents.trackPlanDetailView(
                    if (title == getString(R.string.country_plan_plan_details)) "wallet detail" else "topup"
                )
                openWebPage(link, title)
            }
        }
        binding.rvPlanList.run {
            val vertical = LinearLayoutManager(this@PlanListFragment.context)
            layoutManager = vertical
            // Items are spaced by the XXS dimension and the list edges by the XXL dimension,
            // converted to pixels through the app context.
            addItemDecoration(
                SpacingItemDecoration(
                    itemSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                    edgeSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                    1
                )
            )
        }
    }
}
