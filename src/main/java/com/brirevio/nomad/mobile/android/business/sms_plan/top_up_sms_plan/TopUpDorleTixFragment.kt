package com.brirevio.nomad.mobile.android.business.sms_plan.top_up_sms_plan

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.events.WalletOfferSmsEvent
import app.analytics.events.WalletPlanTracker
import app.clicklisteners.BaseFragment
import base.disableTabLongClick
import base.getAppString
import base.getFormattedString
import base.launchWhenStarted
import databinding.TopUpSmsPlanBinding
import app.ui.components.SpacingItemDecoration
import app.sms.plan2.DorleTixAdapter
import app.topup.sms.TopUpDorleTixItem
import app.lannelin.DorleTixDurationComparator
import app.lannelin.TopUpDorleTixFragmentArgs
import app.lannelin.TopUpDorleTixViewModel
import app.util.AppContextHolder
import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

class TopUpDorleTixFragment : BaseFragment<TopUpSmsPlanBinding>() {

    companion object {
        private const val DEFAULT_TAB_INDEX = 0
    }

    override fun inflateContent(layout: FrameLayout): ViewBinding =
            TopUpSmsPlanBinding.bind(
                layoutInflater.inflate(R.layout.fragment_top_up_sms_plan, layout, false)
                    .also {
                        // The view is inflated unattached and then added by hand, so the binding
                        // wraps the inflated root rather than the container.
                        layout.addView(it)
                    }
            )


    var adapter: DorleTixAdapter? = null


    val args: TopUpDorleTixFragmentArgs by navArgs()

    val viewModel: TopUpDorleTixViewModel by viewModels()

    override fun setupViews() {
        setTitle(R.string.sms_plan_top_up)

        contentBinding!!.pbwConfirm.setOnClickListener {
            viewModel.selectedDorleTix.value?.run {
                activeViewModel.goTo(
                    R.id.action_topUpDorleTixFragment_to_smsTopUpPaymentFragment,
                    R.id.topUpDorleTixFragment,
                    TopUpDorleTixFragmentDirections.actionTopUpDorleTixFragmentToSmsTopUpPaymentFragment(this)
                )
            } ?: showMessage(getString(R.string.top_up_cart_empty))
        }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        contentBinding!!.rvDorleTix.layoutManager = linearLayoutManager
        invalidateAdapter()

        contentBinding!!.rvDorleTix.addItemDecoration(
            SpacingItemDecoration(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.M), AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL), 0)
        )

        viewModel.getDestinationInfo(args.countryCode);
        viewModel.getAddOnPlans(args.countryCode, args.provider)
    }

    private fun invalidateAdapter() {
        adapter = DorleTixAdapter()

        // PREVENT stops the RecyclerView from restoring its scroll position until this adapter
        // allows it again.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        // Each tap logs a semicolon-joined event: destination name (empty until destination info
        // loads), amount, duration, price, then "SMS".
        adapter?.onPlanSelected = { dorleTixModel ->
            WalletPlanTracker.trackWithParam(
                "Wallet_Topup_View", WalletOfferSmsEvent("${viewModel.destinationInfoLiveData.value?.name?:""};${dorleTixModel.formattedAmountAndUnit};${dorleTixModel.formattedDuration};${dorleTixModel.formattedPriceAndUnitByCurrency()};SMS")
            )
            viewModel.selectedPlan.value = dorleTixModel
        }

        contentBinding!!.rvDorleTix.adapter = adapter
    }

    override fun setupObservers() {

        viewModel.plansListLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // distinct durations, in sorted order, become the tabs
                viewModel.countriesList.value =
                    it.sortedWith(DorleTixDurationComparator())
                        .mapTo(LinkedHashSet()) { dorleTixModel ->
                            dorleTixModel.formattedDuration
                        }
                        .toList()
            }
            if (it.isNotEmpty()) {
                //default select
                val plan = viewModel.selectedDorleTix.value
                    ?: it[DEFAULT_TAB_INDEX] //select the first if null

                // Both link buttons keep the plan captured when this list arrived; picking another
                // plan later does not change where they navigate.
                contentBinding!!.btnLinkAddOnPlanDetails.setOnClickListener {
                    activeViewModel.goTo(
                        R.id.action_topUpDorleTixFragment_to_addOnPlanDetailsFragment,
                        R.id.topUpDorleTixFragment,
                        TopUpDorleTixFragmentDirections.actionTopUpDorleTixFragmentToAddOnPlanDetailsFragment(plan)
                    )
                }
                contentBinding!!.btnLinkAddOnHowWork.setOnClickListener {
                    activeViewModel.goTo(
                        R.id.action_topUpDorleTixFragment_to_addOnHowItWorksFragment,
                        R.id.topUpDorleTixFragment,
                        TopUpDorleTixFragmentDirections.actionTopUpDorleTixFragmentToAddOnHowItWorksFragment(plan)
                    )
                }
            }
        })

        viewModel.selectedDorleTix.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                contentBinding!!.pbwConfirm.isEnable = false;
                contentBinding!!.pbwConfirm.text = getAppString(R.string.top_up_plan_confirm)
            } else {
                contentBinding!!.pbwConfirm.isEnable = true;
                // A promo price is used only when the promo map is loaded, the plan has an id, and
                // the map has an entry for it; otherwise the regular price is shown.
                val promo = viewModel.promoMapLiveData.value?.let { promoMap -> it.id?.let { id -> promoMap[id] } }?.run {
                    formattedPromoPrice(it.priceOnCurrency(), it.priceSymbolOnCurrency())
                }
                val price = promo
                    ?.let { promoPrice -> """${promoPrice} ${it.priceUnitByCurrency()}""" }
                    ?: it.formattedPriceAndUnitByCurrency()
                contentBinding!!.pbwConfirm.text = getFormattedString(R.string.country_plan_checkout, price)
            }
        })

        viewModel.promoMapLiveData.observe(viewLifecycleOwner, Observer {
            // Writes the current selection back to selectedPlan each time the promo map changes.
            viewModel.selectedPlan.value = viewModel.selectedDorleTix.value
            adapter?.promoMap = it
            adapter?.notifyDataSetChanged()
        })

        viewModel.countriesListLiveData.observe(viewLifecycleOwner, Observer {
            // Tabs appear only for two or more durations. For example, three plans with two
            // distinct durations give two tabs in MODE_FIXED, while three or more durations
            // scroll.
            if (it.count() > 1) {
                // An existing query is kept; otherwise the first duration in sorted order becomes
                // the selected tab.
                viewModel.destinationQuery =
                    viewModel.destinationQuery ?: it[0]

                if (it.count() == 2) {
                    contentBinding!!.tabSelector.tabLayout.tabMode = TabLayout.MODE_FIXED
                } else {
                    contentBinding!!.tabSelector.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                }

                for (item in it) {
                    contentBinding!!.tabSelector.tabLayout.addTab(contentBinding!!.tabSelector.tabLayout.newTab().also {
                        it.text = item
                    }, item == viewModel.destinationQuery)
                }
            } else {
                // With one duration or none, the query is left untouched, so a null query lists
                // every plan.
                contentBinding!!.tabSelector.tabLayout.visibility = View.GONE
            }

            contentBinding!!.tabSelector.tabLayout.addOnTabSelectedListener(TopUpDorleTixTabListener(this@TopUpDorleTixFragment))

            contentBinding!!.tabSelector.tabLayout.disableTabLongClick()
            updatePlans()
        })
    }

    /**
     * Filters the plans to the selected duration, or shows all of them when no duration is chosen.
     */
    private fun updatePlans() {
        val orgList = viewModel.plansListLiveData.value
        val dorleTixList: List<DorleTixModel>? = run {
            val destinationQuery: String? = viewModel.destinationQuery
            if (destinationQuery==null) {
                orgList
            } else {
                viewModel.plansListLiveData.value?.filter {
                    it.formattedDuration== destinationQuery
                }
            }
        }
        // With no matching plans, the confirm button is hidden and neither promos nor the list are
        // refreshed.
        if(dorleTixList.isNullOrEmpty()) {
            contentBinding!!.pbwConfirm.visibility = View.GONE
        } else {
            contentBinding!!.pbwConfirm.visibility = View.VISIBLE
            val itemList =
                dorleTixList
                    .sortedWith(DorleTixModel.comparator)
                    .map { dorleTixModel ->
                        val selectedId = viewModel.selectedDorleTix.value?.id
                        val planId = dorleTixModel.id
                        TopUpDorleTixItem(
                            dorleTixModel,
                            selectedId != null && planId != null && selectedId == planId
                        )
                    }
            // Promos are requested for the full list, not just the filtered duration.
            viewModel.getPromos(orgList, args.countryCode)
            // The list refresh waits until the fragment is at least started.
            launchWhenStarted {
                viewModel.refreshData(itemList)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with the view so it is rebuilt in setupViews.
        adapter=null;
    }
}
