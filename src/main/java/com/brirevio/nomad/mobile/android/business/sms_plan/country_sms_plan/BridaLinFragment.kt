/*
 * Shows one country's SMS plans, grouped into duration tabs, and lets the user pick a plan, switch
 * the price currency and go on to checkout. setupViews builds the view model and the adapter, and
 * the observers in setupObservers read the lateinit viewModel, so setupViews must run first. Data
 * flows in a chain: a non-null country loads the plans, the plans give the durations, the
 * durations build the tabs and call updatePlanList, and that call fills the adapter and requests
 * promos. The confirm button asks the view model for a renewal check, and the isRenewalPlan
 * observer then either blocks the purchase or navigates. The view model's selectedDuration,
 * selectedPlan and selectedPlanMutable are shared state across these callbacks.
 */
package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.events.PlanEvents
import app.analytics.events.SmsShopBuilder
import app.clicklisteners.BaseFragment
import app.clicklisteners.disableTabLongClick
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import bridalin.ActionBridaLinFragmentToCheckoutGraph
import bridalin.BridaLinFragmentArgs
import bridalin.BridaLinViewModel
import bridalin.BridaLinViewModelFactory
import bridalin.DorleTixDurationComparator
import bridalin.RestorePositionCoroutine
import bridalin.StateRestoreCoroutine
import com.brirevio.nomad.mobile.android.databinding.FragmentCountrySmsPlanBinding
import ui.settings.showCurrencyBottomSheet
import app.ui.components.SpacingItemDecoration
import app.sms2.BridaLinItem
import app.dorletix.DorleTixAdapter
import app.util.AppContextHolder

class BridaLinFragment : BaseFragment<FragmentCountrySmsPlanBinding>() {
    /**
     * The navigation arguments supply only the country code, which setupViews copies into
     * countryCode.
     */
    private val args by navArgs<BridaLinFragmentArgs>()
    /**
     * Assigned in setupViews. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BridaLinViewModel
    /**
     * Set once from args and then used for the view model factory, the plan request and the
     * checkout action.
     */
    private lateinit var countryCode: String
    /**
     * Nullable because onDestroyView clears it, so every later use goes through ?. and does
     * nothing while it is null.
     */
    var planAdapter: DorleTixAdapter? = null

    /**
     * Inflates with attachToRoot false and then adds the view to parent by hand, so the binding
     * returned is bound to the view that was just added.
     */
    override fun inflateContent(parent: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_country_sms_plan,
            parent,
            false
        )
        parent.addView(view)
        return FragmentCountrySmsPlanBinding.bind(view)
    }

    /**
     * Callback passed to the currency bottom sheet. If either the unit or the symbol is null,
     * nothing changes. A logged-in user's choice goes to the server, and the result comes back
     * through profileUpdate. A guest's choice is written straight to the local data source, and
     * the plans are refreshed at once.
     */
    class CurrencySelectedCallback(
        private val fragment: BridaLinFragment
    ) : (CurrencyModel) -> Unit {
        override fun invoke(selectedCurrency: CurrencyModel) {
            fragment.collapseBottomSheet()
            val priceUnit = selectedCurrency.priceUnit
            val priceSymbol = selectedCurrency.priceSymbol
            if (priceUnit != null && priceSymbol != null) {
                if (fragment.sessionViewModel().isLoggedIn()) {
                    fragment.showLoading()
                    fragment.viewModel.updateCurrencyProfile(
                        priceUnit,
                        priceSymbol
                    )
                } else {
                    fragment.viewModel.userRepository.localDataSource.currencyUnit = priceUnit
                    fragment.viewModel.userRepository.localDataSource.currencySymbol = priceSymbol
                    fragment.refreshPlans()
                }
            }
        }
    }

    /**
     * Called after any currency change so that the title and every visible price use the new
     * currency.
     */
    fun refreshPlans() {
        updateTitle()
        // Re-emit the current selection so the prices are shown in the new currency
        viewModel.selectedPlanMutable.value = viewModel.selectedPlanData.value
        planAdapter?.notifyDataSetChanged()
    }

    /**
     * Joins the stored symbol and unit with a space. For example, "$" and "USD" give "$ USD".
     */
    fun updateTitle() {
        val symbolUnit = viewModel.userRepository.getCurrencySymbol() + " " +
                viewModel.userRepository.getCurrencyUnit()
        binding.dbCurrency.text = symbolUnit
    }

    /**
     * Dropping the adapter reference here means refreshPlans, the promos observer and
     * updatePlanList skip adapter work until a new adapter is set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        planAdapter = null
    }

    override fun setupObservers() {
        viewModel.apply {
            observeLoading(viewModel)
            // Result of a logged-in currency update. Loading is hidden on both success and
            // failure, and only success refreshes the prices.
            profileUpdate.observe(viewLifecycleOwner) {
                hideLoading()
                it.handleResult(
                    { refreshPlans() },
                    { error -> showError(error) },
                )
            }
            // A null country is ignored. A non-null one triggers the plan request for countryCode,
            // sets the header, logs the view event, loads the flag and hero images, and applies
            // the optional background colour.
            country.observe(viewLifecycleOwner) { country ->
                country?.let {
                    curCountrySmsPlans(this@BridaLinFragment.countryCode)
                    it.name?.let { countryName ->
                        setHeaderText(countryName)
                        PlanEvents.a(
                            "Countrypage_View",
                            SmsShopBuilder(
                                countryName
                            )
                        )

                    }
                    val iconBgDrawable = getDrawable(R.drawable.ic_circle_bg)
                    val flagView = addIconButton(
                        background = iconBgDrawable,
                        padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                        onClick = {},
                    )
                    Glide.with(this@BridaLinFragment).load(it.flagImg).into(flagView)
                    it.backgroundColor?.let { bgColor ->
                        baseBinding.root.setBackgroundColor(bgColor.toInt())
                        binding.ivCountryLogo.setBackgroundColor(bgColor.toInt())
                    }
                    Glide.with(this@BridaLinFragment).load(it.iconicImg)
                        .into(binding.ivCountryLogo)
                }
            }
            // Drives the confirm button. With no selection, the button is disabled with a prompt.
            // Otherwise the plan's id is looked up in the promos map, and a promo price, when one
            // is found, replaces the normal formatted price in the checkout text.
            selectedPlanData.observe(viewLifecycleOwner) {
                if (it == null) {
                    binding.pbwConfirm.setEnable(false)
                    binding.pbwConfirm.setText(R.string.country_plan_select_plan)
                } else {
                    binding.pbwConfirm.setEnable(true)
                    val promoPrice = it.id?.let { id -> promos.value?.get(id) }?.formattedPromoPrice(
                        it.priceOnCurrency(),
                        it.priceSymbolOnCurrency()
                    )
                    binding.pbwConfirm.setText(
                        getFormattedString(
                            R.string.country_plan_checkout,
                            promoPrice?.let { price ->
                                price + " " + it.priceUnitByCurrency()
                            } ?: run {
                                it.formattedPriceAndUnitByCurrency()
                            }
                        )
                    )
                }
            }
            // New promos re-emit the current selection so the confirm text above is worked out
            // again with the promo price, and the adapter gets the same map.
            promos.observe(viewLifecycleOwner) {
                selectedPlanMutable.value = selectedPlanData.value
                planAdapter?.apply {
                    promosById = it
                    notifyDataSetChanged()
                }
            }
            // Works out the distinct durations in the order of the sorted plans. For example,
            // sorted plans with durations "7 days", "30 days", "7 days" give ["7 days", "30
            // days"].
            plans.observe(viewLifecycleOwner) {
                viewModel.plans.value?.let { nonNullPlans ->
                    // Keeps the durations in the order of the sorted plans
                    val durations: MutableSet<String> = LinkedHashSet()
                    nonNullPlans.sortedWith(DorleTixDurationComparator<DorleTixModel>())
                        .forEach { plan -> durations.add(plan.formattedDuration) }
                    viewModel.durationsMutable.value = durations.toList()
                }
            }
            // Rebuilds the tab row from scratch each time. The old listeners are removed before
            // the tabs are cleared, and the new listener is attached only after the tabs are
            // added. Selecting the stored duration while adding therefore doesn't reach
            // CountryTabSelectedListener, and updatePlanList is called directly instead.
            durations.observe(viewLifecycleOwner) {
                if (it != null) {
                    binding.tabSelector.tabLayout.clearOnTabSelectedListeners()
                    binding.tabSelector.tabLayout.removeAllTabs()
                    // With two or more durations, the first one is selected by default. Exactly
                    // two tabs use fixed mode, and more use scrollable mode.
                    if (it.size > 1) {
                        viewModel.selectedDuration = viewModel.selectedDuration ?: it[0]
                        if (it.size == 2) binding.tabSelector.tabLayout.tabMode =
                            TabLayout.MODE_FIXED
                        else binding.tabSelector.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                        it.forEach { item ->
                            binding.tabSelector.tabLayout.addTab(
                                binding.tabSelector.tabLayout.newTab().setText(item),
                                viewModel.selectedDuration == item
                            )
                        }
                    } else {
                        // With zero or one duration, the tabs are hidden and selectedDuration
                        // keeps its earlier value. If that value is null, updatePlanList shows
                        // every plan.
                        binding.tabSelector.tabLayout.visibility = View.GONE
                        binding.vPlaceholder.visibility = View.GONE
                    }
                    binding.tabSelector.tabLayout.addOnTabSelectedListener(
                        CountryTabSelectedListener(
                            this@BridaLinFragment
                        )
                    )
                    binding.tabSelector.tabLayout.disableTabLongClick()
                    updatePlanList()
                }
            }
            // Answer to checkIsRenewalPlan. true shows a dialog that blocks the purchase. false
            // navigates to checkout with the plan id, its price in the current currency and the
            // country code.
            isRenewalPlan.observe(viewLifecycleOwner) {
                if (it) {
                    showConfirmDialog(
                        title = getString(R.string.sms_plan_not_allow_purchase_title),
                        message = getString(R.string.sms_plan_not_allow_purchase_content),
                        positiveTextRes = R.string.common_ok
                    )
                } else {
                    val selectedPlan = viewModel.selectedPlanData.value
                    val selectedPlanId = selectedPlan?.id
                    val rate = selectedPlan?.priceOnCurrency()
                    // If the plan, its id or its price is missing, the checkout click does nothing
                    // at all.
                    if (selectedPlan == null || selectedPlanId == null || rate == null) return@observe
                    PlanEvents.trackCountryPlanSelect(
                        selectedPlan,
                        viewModel.country.value?.name.orEmpty(),
                        "Check out " + selectedPlan.formattedPriceAndUnitByCurrency()
                    )
                    navigate(
                        ActionBridaLinFragmentToCheckoutGraph(
                            selectedPlanId,
                            rate,
                            this@BridaLinFragment.countryCode
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the adapter items for the current duration, sets the fallback selection and requests
     * promos.
     */
    fun updatePlanList() {
        val country = viewModel.country.value
        val allPlans: List<DorleTixModel>? = viewModel.plans.value
        val duration = viewModel.selectedDuration
        // With no duration chosen every plan is shown unsorted; otherwise only plans of that
        // duration are shown, sorted by DorleTixModel.comparator.
        val plans: List<DorleTixModel>? = if (duration == null) {
            allPlans
        } else {
            val filterPlans: MutableList<DorleTixModel> = ArrayList()
            viewModel.plans.value?.forEach { plan ->
                if (plan.formattedDuration == duration) {
                    filterPlans.add(plan)
                }
            }
            filterPlans.sortedWith(DorleTixModel.comparator)
        }
        // The first shown plan becomes viewModel.selectedPlan, which onPhoneClick uses when no
        // plan is explicitly selected. An empty list hides the title and the confirm button, and
        // nothing here shows them again.
        if (!plans.isNullOrEmpty()) {
            viewModel.selectedPlan = plans[0]
        } else {
            binding.ctlTitle.visibility = View.GONE
            binding.pbwConfirm.visibility = View.GONE
        }
        // Each plan becomes a type 0 item. It is marked selected only when both ids are non-null
        // and equal.
        val itemList = mutableListOf<BridaLinItem>()
        plans?.forEach { p ->
            itemList.add(
                BridaLinItem(
                    itemType = 0,
                    data = p,
                    isSelect = viewModel.selectedPlanData.value?.id != null && p.id != null && viewModel.selectedPlanData.value?.id == p.id
                )
            )
        }
        // Footer item
        itemList.add(
            BridaLinItem(
                itemType = 1,
                data = null,
                isSelect = false
            )
        )
        // Promos are requested for allPlans, not just the filtered ones. The result arrives later
        // through the promos observer.
        if (country != null && country.code != null) {
            country.code?.let { countryCode ->
                viewModel.getPromos(allPlans, countryCode)
            }
        }

        // The adapter's list is replaced in place, because the adapter's own items collection is
        // cleared and refilled.
        planAdapter?.apply {
            items.apply {
                clear()
                addAll(itemList)
            }
            notifyDataSetChanged()
        }
        // Runs once the fragment reaches STARTED, after the new items are in the adapter.
        launchWhenStarted {
            StateRestoreCoroutine.run(this@BridaLinFragment)

        }
    }

    override fun setupViews() {
        countryCode = args.countryCode
        viewModel = ViewModelProvider(
            this,
            BridaLinViewModelFactory(countryCode)
        )[BridaLinViewModel::class.java]
        updateTitle()

        binding.apply {
            dbCurrency.setOnClickListener {
                showCurrencyBottomSheet(CurrencySelectedCallback(this@BridaLinFragment))
            }

        }

        // With PREVENT, RecyclerView holds back restoring its saved layout state while this policy
        // is set.
        planAdapter = DorleTixAdapter()
        planAdapter?.apply {
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
            // A tap only updates selectedPlanMutable. The selectedPlanData observer then updates
            // the confirm button.
            onPlanSelected = { dorleTixModel ->
                viewModel.selectedPlanMutable.value = dorleTixModel
            }
            // The title is compared with the sms_plan_details string to choose a link. That title
            // opens planDetailLink, and any other title opens phoneNumberDetailLink. The event is
            // tracked even when the chosen link is null and no page opens.
            onPhoneClick = { title ->
                val selectedPlan = viewModel.selectedPlanData.value ?: viewModel.selectedPlan
                if (title == getString(R.string.sms_plan_details)) {
                    if (selectedPlan != null) {
                        PlanEvents.trackCountryPlanSelect(
                            selectedPlan,
                            viewModel.country.value?.name ?: "",
                            "SMS plan details"
                        )
                        selectedPlan.planDetailLink?.let { url ->
                            openWebPage(url, title = title)
                        }

                    }
                } else {
                    if (selectedPlan != null) {
                        PlanEvents.trackCountryPlanSelect(
                            selectedPlan,
                            viewModel.country.value?.name ?: "",
                            "About Phone number"
                        )
                        selectedPlan.phoneNumberDetailLink?.let { url ->
                            openWebPage(url, title = title)
                        }
                    }
                }
            }
        }

        binding.rvPlanList.layoutManager = LinearLayoutManager(context)
        binding.rvPlanList.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(
                    R.dimen.XXS
                ), AppContextHolder.context.resources.getDimensionPixelSize(
                    R.dimen.L
                ),
                1,
                lastItemOffset = AppContextHolder.context.resources.getDimensionPixelSize(
                    R.dimen.dp_130
                )

            )
        )
        binding.rvPlanList.adapter = planAdapter
        // The click doesn't navigate by itself. It starts the renewal check, and the isRenewalPlan
        // observer decides what happens next.
        binding.pbwConfirm.setOnClickListener {
            viewModel.checkIsRenewalPlan()
        }
        // Runs when the fragment reaches STARTED, separately from the restore that updatePlanList
        // starts.
        launchWhenStarted {
            RestorePositionCoroutine.run(this@BridaLinFragment)
        }
    }
}
