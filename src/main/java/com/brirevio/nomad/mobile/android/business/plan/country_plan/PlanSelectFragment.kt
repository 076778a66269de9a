/*
 * Shows the plans for one country or one region, lets the user pick a plan and a currency, and
 * sends them on to checkout or eSIM instructions. setupViews reads the navigation arguments,
 * builds the view model and starts the country or region load. Observers then chain the loads: a
 * country or region triggers loadPlans, the plan map triggers loadCountryRegions, and the region
 * list triggers setupTabs. The current selection drives the confirm button and the plan summary
 * texts. The confirm button calls checkAddOns, flagLiveData copies the selection into planData,
 * and planLiveData opens the summary through setupPlanSummary.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CheckoutEventBuilder
import app.analytics.events.PlanEvents
import app.analytics.events.ProfileEvents
import app.analytics.events.ShopPlanEvent
import app.analytics.events.SourceBuilder
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.parseColorOrNull
import app.dayplan.PlanAdapter
import app.plan.DayPlanEntry
import app.plan.PlanSelectItem
import app.plan.PlanSelectOther
import app.plan.RegionPlanEntry
import app.planselect.ActionPlanSelectFragmentSelf
import app.planselect.ActionPlanSelectFragmentToCheckoutGraph
import app.planselect.OpenPlanDetailLambda
import app.planselect.PlanSelectFragmentArgs
import app.planselect.PlanSelectToCountrySearchDirections
import app.planselect.PlanSelectToESimInstructionDirections
import app.planselect.PlanSelectViewModel
import app.planselect.PlanSelectViewModelFactory
import app.planselect.checkAddOns
import app.planselect.loadCountry
import app.planselect.loadCountryRegions
import app.planselect.loadEsimUnderstanding
import app.planselect.loadPlanRegion
import app.planselect.loadPlans
import app.planselect.loadPromos
import app.planselect.restoreScrollStatus
import app.planselect.updateCurrency
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentPlanSelectBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutPlanSummaryBinding
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import ui.settings.showCurrencyBottomSheet

class PlanSelectFragment : BaseFragment<FragmentPlanSelectBinding>() {

    /**
     * Navigation arguments, read lazily. onCreate takes selectedPlanId from them, and setupViews
     * takes countryCode and regionCode.
     */
    val viewModelLazy: Lazy<PlanSelectFragmentArgs> = navArgs()

    /**
     * Assigned only in setupViews, so every observer and callback that reads it must run after
     * setupViews.
     */
    lateinit var viewModel: PlanSelectViewModel

    /**
     * Cleared in onDestroyView, which is why every use goes through a safe call.
     */
    var planListAdapter: PlanAdapter? = null

    /**
     * A non-null countryCode means a single-country page: analytics events get "Single country"
     * and the region-only select-other list is skipped. Otherwise they get "Regional".
     */
    var countryCode: String? = null
    var regionCode: String? = null
    /**
     * Plan id to preselect. It is passed to loadPlans and used by bindPlanItems when the view
     * model has no live selection yet.
     */
    var selectedPlanId: String? = null
    /**
     * Run by the clickable plan-details span in the summary; if it is null, tapping the span does
     * nothing.
     */
    var onDetailsClick: OpenPlanDetailLambda? = null

    var layoutManager: LinearLayoutManager? = null

    /**
     * Row that the list scrolls to once the fragment is started; adapter state restoration is
     * turned off, so this scroll takes its place.
     */
    var scrollPosition: Int = 0

    /**
     * Inflated in setupViews with no parent; the selected-plan observer fills its fields, so it
     * must exist before that observer first fires.
     */
    lateinit var planSummaryBinding: LayoutPlanSummaryBinding

    override fun inflateContent(parent: FrameLayout): FragmentPlanSelectBinding {
        // Attaches the content straight to the parent frame supplied by the base class.
        val binding = FragmentPlanSelectBinding.inflate(layoutInflater, parent, true)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken once at creation, so it keeps the argument's value even after the user picks
        // another plan; the live selection overrides it in bindPlanItems.
        selectedPlanId = viewModelLazy.value.selectedPlanId
    }

    override fun onDestroyView() {
        // Drops the objects tied to the old view before super runs; the next setupViews makes new
        // ones.
        layoutManager = null
        planListAdapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Tab titles are resolved once from string resources. bindPlanItems compares them with
         * searchText and uses them as keys into the plan map.
         */
        val UNLIMITED_PLANS_TAB = getString(R.string.country_plan_unlimited_plans)
        val DAY_PLANS_TAB = getString(R.string.country_plan_day_plans)
        val REGULAR_PLANS_TAB = getString(R.string.country_plan_regular_plans)
    }

    override fun setupObservers() {
        // Any non-null loading value reveals the confirm button; null leaves the button as it is.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.confirmButton.visibility = View.VISIBLE
            }
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(PlanSelectInitAction(this), PlanSelectResultObserver(this))
            ProfileEvents.trackAccountSetting(
                "click",
                "change currency",
                result is Result.Success
            )
        }

        viewModel.countryLiveData.observe(viewLifecycleOwner) { countryModel ->
            countryModel ?: return@observe

            viewModel.loadPlans(selectedPlanId)

            countryModel.name?.let {
                setHeaderText(it)
                val event = ShopPlanEvent(it, "Single country")
                PlanEvents.a("Countrypage_View", event)
            }

            // Adds an icon button whose click does nothing and loads the country flag into it.
            addIconButton(
                background = getDrawable(R.drawable.ic_circle_bg),
                padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                onClick = NoOpAction
            ).let { button ->
                Glide.with(this).load(countryModel.flagImg).into(button)
            }

            // Only when the country has a background color is it applied to both the page root and
            // the logo.
            val backgroundColor = countryModel.backgroundColor
            if (backgroundColor != null) {
                val color = backgroundColor.toInt()
                baseBinding.root.setBackgroundColor(color)
                binding.logoImage.setBackgroundColor(color)
            }

            Glide.with(this).load(countryModel.iconicImg).into(binding.logoImage)
        }

        viewModel.regionLiveData.observe(viewLifecycleOwner) { regionModel ->
            regionModel ?: return@observe

            viewModel.loadPlans(selectedPlanId)

            regionModel.regionDisplayName?.let {
                setHeaderText(it)
                val event = ShopPlanEvent(it, "Regional")
                PlanEvents.a("Countrypage_View", event)
            }
            Glide.with(this).load(regionModel.iconicImg).into(binding.logoImage)
            parseColorOrNull(regionModel.iconicImgBg)?.let {
                val color = it.toInt()
                baseBinding.root.setBackgroundColor(color)
                binding.logoImage.setBackgroundColor(color)
            }
        }

        viewModel.planMapLiveData.observe(viewLifecycleOwner) {
            // The region list is loaded only after a plan map arrives, so tabs are built after the
            // plans exist.
            viewModel.loadCountryRegions()
        }

        viewModel.regionListLiveData.observe(viewLifecycleOwner) {
            // Tabs are built only once the fragment is started, so an update that arrives earlier
            // waits until then.
            launchWhenStarted { setupTabs() }
        }

        viewModel.selectedPlanLiveData.observe(viewLifecycleOwner) {
            // With no selection, the button is disabled and asks the user to pick a plan.
            if (it == null) {
                binding.confirmButton.setEnable(false)
                binding.confirmButton.setText(R.string.country_plan_select_plan)
            } else {
                binding.confirmButton.setEnable(true)
                // A promo is looked up by plan id. When it yields a price, that price is shown
                // with the plan's unit; for example, p = "8.99" with unit "USD" gives "8.99 USD".
                // Otherwise the plain price and unit are used.
                val promoModel = it.id?.let { id -> viewModel.promoMapLiveData.value?.get(id) }
                val price = promoModel?.formattedPromoPrice(
                    it.priceOnCurrency(),
                    it.formattedPriceSymbolByCurrency()
                )
                val text = getFormattedString(R.string.country_plan_checkout,
                    (price?.let { p -> "$p ${it.formattedPriceUnitByCurrency()}" }
                        ?: it.formattedPriceAndUnitByCurrency())
                )
                binding.confirmButton.setText(text)
                planSummaryBinding.button.setText(text)
                planSummaryBinding.planValue.text = it.formattedAmountAndUnit
                planSummaryBinding.validityValue.text = it.formattedDuration
                planSummaryBinding.serviceValue.text = it.serviceType
                planSummaryBinding.speedValue.text = it.speed
                // The network row checks the view model's code but formats with the fragment's
                // countryCode. Without a network name it falls back to the provider title and
                // value, and regional pages hide the row.
                if (viewModel.countryCode != null) {
                    val net = it.formattedNetwork(countryCode)
                    if (net != null) {
                        planSummaryBinding.networkTitle.text =
                            getString(R.string.country_plan_network_title)
                        planSummaryBinding.networkValue.text = net
                    } else {
                        planSummaryBinding.networkTitle.text =
                            getString(R.string.country_plan_provider_title)
                        planSummaryBinding.networkValue.text = it.provider
                    }
                } else {
                    planSummaryBinding.networkTitle.visibility = View.GONE
                    planSummaryBinding.networkValue.visibility = View.GONE
                }
                // The activation row is shown only when the plan has an activation notice, and its
                // visibility is reset both ways each time.
                if (it.activationNotice == null) {
                    planSummaryBinding.activationTitle.visibility = View.GONE
                    planSummaryBinding.activationValue.visibility = View.GONE
                } else {
                    planSummaryBinding.activationTitle.visibility = View.VISIBLE
                    planSummaryBinding.activationValue.visibility = View.VISIBLE
                    planSummaryBinding.activationValue.text = it.activationNotice
                }
            }
        }

        viewModel.promoMapLiveData.observe(viewLifecycleOwner) {
            // Writes the current selection back into selectedPlanData, the field the adapter's
            // onPlanSelected also writes. The adapter then gets the new promo map and redraws all
            // rows.
            viewModel.selectedPlanData.value = viewModel.selectedPlanLiveData.value
            planListAdapter?.let { adapter ->
                adapter.promoByPlanId = it
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.flagLiveData.observe(viewLifecycleOwner) {
            // Pushes the current selection into planData, which opens the plan summary through
            // the planLiveData observer.
            viewModel.selectedPlanLiveData.value?.let {
                viewModel.planData.value = it
            }
        }

        viewModel.planLiveData.observe(viewLifecycleOwner) { planModel ->
            planModel ?: return@observe
            launchWhenStarted { setupPlanSummary(planModel) }
        }
    }

    override fun setupViews() {
        // The order matters: the codes come from the arguments first, because the factory builds
        // the view model with them.
        countryCode = viewModelLazy.value.countryCode
        regionCode = viewModelLazy.value.regionCode
        viewModel = ViewModelProvider(
            this,
            PlanSelectViewModelFactory(countryCode, regionCode)
        )[PlanSelectViewModel::class.java]

        updateHeaderText()

        viewModel.loadEsimUnderstanding()
        // The country load and the region load are checked separately, so both run if the view
        // model has a country code and a destination.
        if (viewModel.countryCode != null) {
            viewModel.loadCountry()
        }
        if (viewModel.destination != null) {
            viewModel.loadPlanRegion()
        }

        planSummaryBinding = LayoutPlanSummaryBinding.inflate(layoutInflater, null, false)

        binding.currencyButton.setOnClickListener {
            showCurrencyBottomSheet(CurrencySelectHandler(this))
        }

        planListAdapter = PlanAdapter().apply {
            // PREVENT stops RecyclerView from restoring scroll state on its own; the
            // launchWhenStarted block below scrolls instead.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

            // Tapping a plan row only updates the selection; checkout starts from the confirm
            // button.
            onPlanSelected = { viewModel.selectedPlanData.value = it }

            // Opens the link behind the tapped title of the selected plan
            onRegionSelected = {
                val selectedPlan =
                    viewModel.selectedPlanLiveData.value ?: viewModel.selectedPlan
                if (it == getString(R.string.country_plan_plan_details)) {
                    selectedPlan?.planDetailLink?.let { url ->
                        val event = if (this@PlanSelectFragment.countryCode != null) {
                            "Single country"
                        } else {
                            "Regional"
                        }
                        PlanEvents.trackPlanDetailView(event)
                        openWebPage(url, it)
                    }
                } else if (it == getString(R.string.country_plan_about_esim)) {
                    selectedPlan?.eSimDetailLink?.let { url ->
                        val event = SourceBuilder(
                            if (this@PlanSelectFragment.countryCode != null) {
                                "Single country"
                            } else {
                                "Regional"
                            }
                        )
                        PlanEvents.a(
                            "About_eSIM_View",
                            event
                        )
                        openWebPage(url, it)
                    }
                } else if (it == getString(R.string.day_plan_tips)) {
                    selectedPlan?.dayPlanLink?.let { url ->
                        openWebPage(url)
                    }
                }
            }

            // Choosing a duration opens this same screen again for the given region code.
            onDurationSelected = {
                navigate(
                    ActionPlanSelectFragmentSelf().setRegionCode(it),
                    R.id.planSelectFragment,
                    true
                )
            }

            // Opens country search for the current region and the selected plan, falling back to
            // the view model's default plan.
            onSelectOther = {
                val d = PlanSelectToCountrySearchDirections()
                    .setRegionCode(this@PlanSelectFragment.regionCode)
                    .setPlanModel(viewModel.selectedPlanLiveData.value ?: viewModel.selectedPlan)
                    .setShowNetwork(true)
                    .setFromRegionPlan(true)
                    .setClickable(false)
                navigate(d)
            }
        }

        layoutManager = LinearLayoutManager(context)
        binding.planList.layoutManager = layoutManager
        // Adds spacing between rows, plus extra space after the last row.
        binding.planList.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                1,
                lastItemOffset = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_130)
            )
        )
        binding.planList.adapter = planListAdapter

        // Makes only the plan-details words clickable. If the formatted prompt is "See Plan
        // details here", the span covers indexes 4 to 4 + 12 = 16.
        val detailText = getString(R.string.country_plan_plan_details)
        val fullText = getFormattedString(R.string.country_plan_details_prompt, detailText)
        val startIndex = fullText.indexOf(detailText)
        val endIndex = startIndex + detailText.length
        applyClickableSpan(
            SpannableStringBuilder(fullText),
            startIndex,
            endIndex,
            R.color.primary_blue,
            planSummaryBinding.checkPlanDetail
        ) {
            onDetailsClick?.invoke()
        }

        // The add-on check comes first; its result opens the plan summary, whose button checks out.
        binding.confirmButton.setOnClickListener {
            // Checkout waits for the add-on check; the summary opens through flagLiveData,
            // planData and planLiveData.
            viewModel.checkAddOns()
        }

        launchWhenStarted {
            // The scroll runs before restoreScrollStatus each time the block executes.
            layoutManager?.scrollToPosition(scrollPosition)
            restoreScrollStatus()
        }
    }

    /**
     * Called with the plan chosen for checkout. A signed-out user goes through checkAndRefresh
     * instead, and a plan without an id or price is dropped silently.
     */
    fun onPlanSelected(model: PlanModel) {
        if (!sessionViewModel().isLoggedIn()) {
            checkAndRefresh(whenCheckout = true)
            return
        }

        if (model.id == null || model.price == null) return

        // Joins the country name, amount, duration, price and provider with semicolons for the
        // selection event. For example: "Name;5 GB;7 days;9.99 USD;Carrier".
        val s = "${
            viewModel.countryLiveData.value?.name ?: ""
        };${
            model.formattedAmountAndUnit
        };${
            model.formattedDuration
        };${
            model.formattedPriceAndUnit
        };${
            model.provider
        }"
        PlanEvents.a(
            "Countrypage_Plan_Select",
            CheckoutEventBuilder(s, model, if (countryCode != null) {
                "Single country"
            } else {
                "Regional"
            })
        )

        // Clears planData so the summary does not reopen when the user comes back to this page.
        viewModel.planData.value = null
        // When loadingLiveData holds true, the user goes straight to the checkout graph; otherwise
        // they go to eSIM instructions. Both get the country code, or the region code when there
        // is none, plus whether this is a regional page. With neither code, nothing happens.
        val isDurationSelect = viewModel.loadingLiveData.value ?: false
        (countryCode ?: regionCode)?.let {
            if (isDurationSelect) {
                navigate(
                    ActionPlanSelectFragmentToCheckoutGraph(
                        model.id!!,
                        model.price!!,
                        it,
                        regionCode != null
                    ),
                    -1,
                    false
                )
            } else {
                navigate(
                    PlanSelectToESimInstructionDirections(
                        model.id!!,
                        model.price!!,
                        it,
                        regionCode != null
                    ),
                    -1,
                    false
                )
            }
        }
    }

    /**
     * Rebuilds every list row from the latest view model values: plan rows for the current tab,
     * one select-other row, then one row per region entry.
     */
    fun bindPlanItems() {
        val country = viewModel.countryLiveData.value
        val region = viewModel.regionLiveData.value
        val planMap = viewModel.planMapLiveData.value
        val regionList = viewModel.regionListLiveData.value

        // With no search text, the regular-plans tab is used.
        val currentTab = viewModel.searchText ?: REGULAR_PLANS_TAB
        var currentPlans = planMap?.get(currentTab)

        // With no plans for the tab, the title, placeholder, tab selector and confirm button are
        // hidden; the select-other and region rows are still added.
        if (currentPlans.isNullOrEmpty()) {
            binding.titleLayout.visibility = View.GONE
            binding.placeholder.visibility = View.GONE
            binding.tabSelector.contentView.visibility = View.GONE
            binding.confirmButton.visibility = View.GONE
        } else {
            viewModel.selectedPlan = currentPlans.first()
        }

        val data = ArrayList<PlanSelectItem>()

        // Day plans become one type 4 row holding all of them, sorted with the day-plan
        // comparator. The selected plan is the live selection first, then the argument's id, then
        // the first plan. For example, with no live selection and an unknown id, the
        // shortest-sorted plan wins.
        if (currentTab == DAY_PLANS_TAB) {
            if (!currentPlans.isNullOrEmpty()) {
                val dayPlans = currentPlans.sortedWith(PlanModel.dayPlanComparator)
                currentPlans = dayPlans
                viewModel.selectedPlan = dayPlans.first()

                val initSelectedPlan = dayPlans.firstOrNull { it.id == selectedPlanId }

                val selectedPlan = viewModel.selectedPlanLiveData.value
                    ?: initSelectedPlan
                    ?: dayPlans.first()

                val dayPlanEntry = DayPlanEntry(
                    dayPlans,
                    selectedPlan.formattedDuration,
                    selectedPlan
                )
                data.add(PlanSelectItem(4, dayPlanEntry, false))
            }
        } else {
            if (currentPlans != null) {
                // Each plan gets its own row, marked selected when its id equals the live
                // selection's id or, without one, selectedPlanId; a null id on either side is
                // never selected.
                currentPlans.forEach {
                    val id = viewModel.selectedPlanLiveData.value?.id ?: selectedPlanId
                    val selected = if (id != null && it.id != null) id == it.id else false

                    data.add(PlanSelectItem(1, it, selected))
                }
            }
        }

        // Only regional pages list other countries. With no category they come from
        // countriesFilterByRegionPlan; otherwise they are filtered by the category. They are then
        // sorted, and nameless countries are dropped.
        val selectOther = if (regionCode != null) {
            val category = viewModel.searchText
            val countries = if (category == null) {
                region?.countriesFilterByRegionPlan
            } else {
                region?.filterCountriesByCategory(category)
            }
            countries?.sortedWith(CountryModel.comparator)?.mapNotNull {
                it.name
            }
        } else {
            null
        }
        PlanSelectOther(
            country?.name ?: "",
            !currentPlans.isNullOrEmpty(),
            !regionList.isNullOrEmpty(),
            selectOther
        ).also {
            data.add(PlanSelectItem(2, it, false))
        }

        regionList?.forEach {
            data.add(PlanSelectItem(3, RegionPlanEntry(it), false))
        }

        // Promos are requested for the plans just bound, which are the sorted list on the day tab.
        viewModel.loadPromos(currentPlans, countryCode, regionCode)

        planListAdapter?.let { adapter ->
            adapter.countryCode = countryCode
            // Replaces the adapter's rows in place and redraws everything.
            adapter.items.clear()
            adapter.items.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Called after a local currency change. It updates the header, writes the current selection
     * back so the checkout text is recomputed, and redraws all rows.
     */
    fun refreshPlanList() {
        updateHeaderText()
        viewModel.selectedPlanData.value = viewModel.selectedPlanLiveData.value
        planListAdapter?.notifyDataSetChanged()
    }

    fun updateHeaderText() {
        // The button shows the repository's currency unit and then its symbol, joined by a space.
        val price = viewModel.planRepository.getCurrencyUnit()
        val text = "$price ${viewModel.planRepository.getCurrencySymbol()}"
        binding.currencyButton.text = text
    }

    /**
     * Handles a currency picked in the bottom sheet, which always collapses. Nothing else happens
     * unless both the unit and symbol are present. A signed-in user gets a server update, whose
     * loading indicator is hidden by the stateLiveData observer. A signed-out user only changes
     * the repository's local values, and the list is refreshed at once.
     */
    class CurrencySelectHandler(private val fragment: PlanSelectFragment) : (CurrencyModel) -> Unit {
        override fun invoke(selectedCurrency: CurrencyModel) {
            fragment.apply {
                collapseBottomSheet()

                val priceUnit = selectedCurrency.priceUnit
                val priceSymbol = selectedCurrency.priceSymbol

                if (priceUnit != null && priceSymbol != null) {
                    if (sessionViewModel().isLoggedIn()) {
                        showLoading()

                        viewModel.updateCurrency(priceUnit, priceSymbol)
                    } else {
                        viewModel.planRepository.localDataSource.currencyUnit = priceUnit
                        viewModel.planRepository.localDataSource.currencySymbol = priceSymbol

                        refreshPlanList()
                    }
                }
            }
        }
    }
}
