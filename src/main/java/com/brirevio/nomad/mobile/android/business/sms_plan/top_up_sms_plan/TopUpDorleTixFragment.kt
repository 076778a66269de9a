/*
 * Shows add-on SMS plans for a destination grouped by duration, lets the user pick one and sends
 * it to checkout. setupViews builds a horizontal list and asks the view model for destination info
 * and plans using the navigation args. When plans arrive, their distinct durations are written to
 * viewModel.countriesList; the countriesListLiveData observer rebuilds the tabs and calls
 * updatePlans, which filters plans by viewModel.destinationQuery and refreshes the list.
 * selectedPlan drives the confirm button's label and enabled state, and promo updates re-emit it
 * so the label can show promo prices.
 */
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
import app.clicklisteners.disableTabLongClick
import app.clicklisteners.getString as getAppString
import app.clicklisteners.getFormattedString
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.databinding.FragmentTopUpSmsPlanBinding
import app.ui.components.SpacingItemDecoration
import app.sms.plan2.DorleTixAdapter
import app.topup.sms.TopUpDorleTixItem
import app.lannelin.ActionTopUpDorleTixFragmentToCheckoutGraph
import app.lannelin.DorleTixDurationComparator
import app.lannelin.RefreshDataCoroutine
import app.lannelin.TopUpDorleTixFragmentArgs
import app.lannelin.TopUpDorleTixViewModel
import app.lannelin.getAddOnPlans
import app.lannelin.getDestinationInfo
import app.lannelin.getPromos
import app.util.AppContextHolder
import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

class TopUpDorleTixFragment : BaseFragment<FragmentTopUpSmsPlanBinding>() {

    companion object {
        /**
         * Used as an index into the plan list, not the tab list: it picks the first plan when
         * nothing is selected yet.
         */
        private const val DEFAULT_TAB_INDEX = 0
    }

    override fun inflateContent(layout: FrameLayout): ViewBinding =
            FragmentTopUpSmsPlanBinding.inflate(layoutInflater, layout, true)


    /**
     * Created in invalidateAdapter and nulled in onDestroyView; observers reach it with safe
     * calls, so they skip it while it is null.
     */
    var adapter: DorleTixAdapter? = null


    val args: TopUpDorleTixFragmentArgs by navArgs()

    val viewModel: TopUpDorleTixViewModel by viewModels()

    override fun setupViews() {
        setHeaderTextRes(R.string.sms_plan_top_up)

        // With no selected plan the snackbar shows instead; otherwise checkout gets the plan's
        // currency price, or 0f if that is null.
        binding.pbwConfirm.setOnClickListener {
            // Checkout of the chosen add-on for the number's last order
            viewModel.selectedPlan.value?.run {
                navigate(ActionTopUpDorleTixFragmentToCheckoutGraph(priceOnCurrency() ?: 0f, args.countryCode).apply {
                    arguments["planId"] = id
                    arguments["lastOrderId"] = args.lastOrderId
                })
            } ?: showSnackbar(getString(R.string.top_up_cart_empty))
        }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvDorleTix.layoutManager = linearLayoutManager
        invalidateAdapter()

        binding.rvDorleTix.addItemDecoration(
            SpacingItemDecoration(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.M), AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL), 0)
        )

        // Both results come back through the view model's LiveData, handled in setupObservers.
        viewModel.getDestinationInfo(args.countryCode);
        viewModel.getAddOnPlans(args.countryCode, args.provider)
    }

    private fun invalidateAdapter() {
        adapter = DorleTixAdapter()

        // PREVENT keeps RecyclerView from restoring saved scroll state, and since the policy is
        // never changed here, that state is never restored.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        // Logs a semicolon-joined event (destination name or empty, amount, duration, price, then
        // SMS) and then sets selectedPlan, which relabels the confirm button.
        adapter?.onPlanSelected = { dorleTixModel ->
            WalletPlanTracker.a(
                "Wallet_Topup_View", WalletOfferSmsEvent("${viewModel.destinationInfoLiveData.value?.name?:""};${dorleTixModel.formattedAmountAndUnit};${dorleTixModel.formattedDuration};${dorleTixModel.formattedPriceAndUnitByCurrency()};SMS")
            )
            viewModel.selectedPlan.value = dorleTixModel
        }

        binding.rvDorleTix.adapter = adapter
    }

    override fun setupObservers() {

        viewModel.plansListLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // distinct durations, in sorted order, become the tabs
                viewModel.countriesList.value =
                    it.sortedWith(DorleTixDurationComparator<DorleTixModel>())
                        .mapTo(LinkedHashSet()) { dorleTixModel ->
                            dorleTixModel.formattedDuration
                        }
                        .toList()
            }
            if (it.isNotEmpty()) {
                //default select
                val plan = viewModel.selectedPlan.value
                    ?: it[DEFAULT_TAB_INDEX] //select the first if null

                binding.btnLinkAddOnPlanDetails.setOnClickListener {
                    WalletPlanTracker.trackTopupClick(
                        plan,
                        viewModel.destinationInfo.value?.name ?: "",
                        "Add-on Plan Detail"
                    )
                    // Nothing opens when the plan has no detail link.
                    plan.addonDetailLink?.let { openWebPage(it, getAppString(R.string.top_up_plan_details)) }
                }
                binding.btnLinkAddOnHowWork.setOnClickListener {
                    plan.addonLink?.let { openWebPage(it, getAppString(R.string.top_up_plan_how_work)) }
                }
            }
        })

        viewModel.selectedPlan.observe(viewLifecycleOwner, Observer {
            // No selection disables the button and shows the plain confirm text.
            if (it == null) {
                binding.pbwConfirm.setEnable(false)
                binding.pbwConfirm.setText(getAppString(R.string.top_up_plan_confirm))
            } else {
                binding.pbwConfirm.setEnable(true)
                // The promo is looked up by plan id; if the map, the id or the entry is missing,
                // promo is null and the regular formatted price is used.
                val promo = viewModel.promoMapLiveData.value?.let { promoMap -> it.id?.let { id -> promoMap[id] } }?.run {
                    formattedPromoPrice(it.priceOnCurrency(), it.priceSymbolOnCurrency())
                }
                val price = promo
                    ?.let { promoPrice -> """${promoPrice} ${it.priceUnitByCurrency()}""" }
                    ?: it.formattedPriceAndUnitByCurrency()
                binding.pbwConfirm.setText(getFormattedString(R.string.country_plan_checkout, price))
            }
        })

        viewModel.promoMapLiveData.observe(viewLifecycleOwner, Observer {
            // Setting the same value again re-dispatches to the selectedPlan observer, so the
            // button label is rebuilt with the new promo map.
            viewModel.selectedPlan.value = viewModel.selectedPlan.value
            adapter?.promoMap = it
            adapter?.notifyDataSetChanged()
        })

        viewModel.countriesListLiveData.observe(viewLifecycleOwner, Observer {
            // Clearing listeners first stops tab removal and re-adding from firing the tab
            // listener and stops listeners piling up across emissions.
            binding.tabSelector.tabLayout.clearOnTabSelectedListeners()
            if (it.count() > 1) {
                // The query defaults to the first duration only when unset, so a chosen tab
                // survives later emissions.
                viewModel.destinationQuery =
                    viewModel.destinationQuery ?: it[0]

                // Two tabs share the width; three or more scroll.
                if (it.count() == 2) {
                    binding.tabSelector.tabLayout.tabMode = TabLayout.MODE_FIXED
                } else {
                    binding.tabSelector.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                }

                binding.tabSelector.tabLayout.removeAllTabs()
                for (item in it) {
                    binding.tabSelector.tabLayout.addTab(binding.tabSelector.tabLayout.newTab().also {
                        it.text = item
                    }, item == viewModel.destinationQuery)
                }
            } else {
                // With one or no duration the tabs are hidden and destinationQuery is left as it
                // was.
                binding.tabSelector.tabLayout.visibility = View.GONE
            }

            binding.tabSelector.tabLayout.addOnTabSelectedListener(TopUpDorleTixTabListener(this@TopUpDorleTixFragment))

            binding.tabSelector.tabLayout.disableTabLongClick()
            updatePlans()
        })
    }

    /**
     * Shows the plans whose duration matches destinationQuery, or every plan when the query is
     * null, and marks the selected one.
     */
    fun updatePlans() {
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
        // A null or empty result hides the confirm button.
        if(dorleTixList.isNullOrEmpty()) {
            binding.pbwConfirm.visibility = View.GONE
        } else {
            binding.pbwConfirm.visibility = View.VISIBLE
            val itemList =
                dorleTixList
                    .sortedWith(DorleTixModel.comparator)
                    .map { dorleTixModel ->
                        val selectedId = viewModel.selectedPlan.value?.id
                        val planId = dorleTixModel.id
                        TopUpDorleTixItem(
                            dorleTixModel,
                            selectedId != null && planId != null && selectedId == planId
                        )
                    }
            // Promos are requested for the whole unfiltered list on every call, not just the
            // visible tab.
            viewModel.getPromos(orgList, args.countryCode)
            // The list refresh runs once the fragment reaches the started state.
            launchWhenStarted {
                RefreshDataCoroutine(this@TopUpDorleTixFragment, itemList)()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        adapter=null;
    }
}
