/*
 * Builds the shop screen: a paged banner of call cards, a switch between a single-country layout
 * and a regional layout, a popular-countries row, one horizontal country row per region and a
 * vertical regional list. ShopViewModel drives it. onCreate requests destination info once per
 * fragment instance, setupViews creates the adapters and requests the call cards, and the
 * observers registered in setupObservers fill those adapters as LiveData emits. The adapters live
 * in nullable fields that exist only between setupViews and onDestroyView, so every observer
 * reaches them through safe calls. displayMode and regionPaddings are fragment fields, so they
 * outlive a destroyed view and shape the rebuilt one.
 */
package app.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import app.analytics.events.PlanEvents
import app.analytics.events.PlanTypeBuilder
import app.auth4.DeepLinkRouter
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.tuneViewPagerSensitivity
import app.crash.Logger
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import app.util.LayoutUtil
import app.util.showGuideline
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentShopBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutCountryListBinding
import com.brirevio.nomad.mobile.android.domain.model.CallCardModel
import com.brirevio.nomad.mobile.android.domain.model.RegionModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.kvstore.KVVisitor
import app.mainpage.attach.ActionMainPageToCountrySearch
import app.mainpage.attach.ActionMainPageToPlanSelect
import ui.shop.CallCardAdapter
import ui.shop.CountryAdapter
import ui.shop.PopularCountriesAdapter
import ui.shop.RegionAdapter

class ShopFragment : BaseFragment<FragmentShopBinding>() {
    /**
     * Created in setupViews and set back to null in onDestroyView; an emission that arrives while
     * one is null skips that adapter's update.
     */
    var callCardAdapter: CallCardAdapter? = null
    var popularCountriesAdapter: PopularCountriesAdapter? = null
    var regionAdapter: RegionAdapter? = null
    val viewModel: ShopViewModel by viewModels()
    var pendingRefresh = false
    /**
     * Set by the switch callbacks and read by setupViews to restore the switch position, and also
     * to choose the analytics label.
     */
    var displayMode = 1 // 1: single country, 2: regional
    /**
     * Keyed by region display name. The first value is used as an adapter position and the second
     * as a pixel offset when a region row is rebuilt. An entry with either value null is ignored.
     */
    val regionPaddings = linkedMapOf<String, Pair<Int?, Int?>>()

    companion object {
        // ViewPager2 keeps its RecyclerView as child 0, and setupViews reaches it through this
        // index to change its padding.
        const val ZERO_INDEX = 0
    }

    /**
     * Inflates without attaching, adds the view by hand, then binds to that same view, so the
     * binding's root is the inflated layout and not the container.
     */
    override fun inflateContent(layout: FrameLayout): FragmentShopBinding {
        val view = layoutInflater.inflate(R.layout.fragment_shop, layout, false)
        layout.addView(view)
        return FragmentShopBinding.bind(view)
    }

    /**
     * Removes the overlay at once, but writes the flag later in a coroutine, so the write can be
     * lost if the fragment's lifecycle ends first.
     */
    fun closeGuideline(controller: Controller) {
        controller.remove()
        lifecycleScope.launch {
            KVVisitor.putBoolean("discoverShowGuidelineFlag", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here rather than in setupViews, so recreating the view does not request the data
        // again; the result reaches the transformationInfo observer.
        viewModel.getDestinationInfo()
    }

    override fun setupObservers() {
        // The value controls more than loading. true shows the content and the guideline, false
        // shows the no-data panel, and null changes nothing, which leaves the loading indicator
        // showing.
        viewModel.isLoading.observe(viewLifecycleOwner) { isShowGuideLine ->
            if (isShowGuideLine == true) {
                showGuideLine()
                hideLoadingIndicator()
                binding.nsvContentRoot.visibility = View.VISIBLE
                binding.clNoData.visibility = View.GONE
                setContentVisible(true)
            } else if (isShowGuideLine == false) {
                hideLoadingIndicator()
                binding.clNoData.visibility = View.VISIBLE
                binding.nsvContentRoot.visibility = View.GONE
                setContentVisible(false)
            }
        }
        viewModel.callCardResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // A null result is dropped before it reaches handleResult.
            result.handleResult(CallCardBindFunction(result, this))
        }
        viewModel.transformationInfo.observe(viewLifecycleOwner) { destinationInfo ->
            val countries = destinationInfo.regionsModel
            if (countries != null) {
                // Update the regional list
                regionAdapter?.let { adapter ->
                    val list = countries
                        .filter { it.plansForNew.size > 0 }
                    adapter.regions.run {
                        clear()
                        addAll(list)
                    }
                    adapter.notifyDataSetChanged()
                }

                // Rebuild one country row per region
                context?.let { ctx ->
                    // Clear previous items
                    binding.layoutSingleCountry.llDestinationContainer.removeAllViews()

                    // Filter out regions with priority >= 10 and sort the rest
                    val filteredRegions = countries
                        .filter { region ->
                            val priority = region.regionalPriority
                            // A region with no priority is kept. For example, priority 3 stays and
                            // priority 10 is dropped; the rest are then ordered by
                            // regionalComparator.
                            priority == null || priority < 10
                        }
                        .sortedWith(RegionModel.regionalComparator)

                    // Each region gets a fresh RegionSelectorView with its own CountryAdapter and
                    // LinearLayoutManager, so the rows share no adapter state.
                    filteredRegions.forEach { region ->
                        val regionView = RegionSelectorView(ctx, null, 0)
                        val inflatedView = LayoutInflater.from(ctx).inflate(
                            R.layout.layout_country_list,
                            regionView,
                            false
                        )

                        regionView.addView(inflatedView)

                        val countryListBinding = LayoutCountryListBinding.bind(inflatedView)
                        val countryList = countryListBinding.rvCountryList
                        val tvRegional = countryListBinding.tvRegionalName

                        val adapter = CountryAdapter()
                        adapter.onCountryClick = CountryClickHandler(regionView)
                        countryList.adapter = adapter
                        val layoutManager = LinearLayoutManager(ctx).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                        countryList.layoutManager = layoutManager

                        countryList.addItemDecoration(
                            SpacingItemDecoration(
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS),
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin),
                                RecyclerView.HORIZONTAL
                            )
                        )
                        countryList.addOnScrollListener(RegionScrollListener(regionView))

                        regionView.setOnItemClickListener(CountrySelectHandler(this, region))

                        val regionName = region.regionDisplayName
                        // A region without a display name is fully set up but never added to the
                        // container, so it does not show.
                        if (regionName != null) {
                            val plans = region.countries

                            regionView.regionName = regionName
                            tvRegional.text = regionName

                            adapter.countries.run {
                                clear()
                                // A null country list leaves the row empty.
                                plans?.let { addAll(plans) }
                            }
                            adapter.notifyDataSetChanged()

                            regionView.setOnScrollListener(RegionBoundsCollector(this))

                            // The row is attached before its scroll position is restored, so the
                            // layout manager already belongs to a view in the hierarchy.
                            binding.layoutSingleCountry.llDestinationContainer.addView(regionView)

                            // Restore the saved scroll position, minus the spacing before the item
                            val (left, right) = regionPaddings[regionName] ?: Pair(null, null)
                            if (left != null && right != null) {
                                // The saved offset is reduced by the spacing before the item:
                                // horizontal_margin for position 0 and XS for any other. For
                                // example, a saved (3, 40) with XS at 8px scrolls to position 3 at
                                // offset 32.
                                val actualRight = if (left == 0) {
                                    right - AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin)
                                } else {
                                    right - AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS)
                                }
                                layoutManager.scrollToPositionWithOffset(left, actualRight)
                            }
                        }
                    }
                }
            }
            val popularCountries = destinationInfo.popularCountryModel
            // A null popularCountryModel leaves the adapter and the title as they were; an empty
            // list hides the title but still clears the row.
            if (popularCountries != null) {
                // update data to list popular countries
                popularCountriesAdapter?.let { adapter ->
                    adapter.data = popularCountries
                    adapter.notifyDataSetChanged()
                }
                if (popularCountries.countries.isNotEmpty()) {
                    binding.layoutSingleCountry.tvPopularTitle.visibility = View.VISIBLE
                } else {
                    binding.layoutSingleCountry.tvPopularTitle.visibility = View.GONE
                }
            }
        }
        // Moves the switch with animation whenever the shared session status emits a position.
        sessionViewModel().mutableStatus.observe(viewLifecycleOwner) { position ->
            position?.let { binding.btnSwitch.setPosition(it, true) }
        }
        sessionViewModel().deepLink.observe(viewLifecycleOwner) { uri ->
            if (uri != null && sessionViewModel().isLoggedIn()) {
                // The stored link is cleared before routing. The resulting null emission is
                // ignored, so a link is routed only once. A link that arrives while logged out
                // waits until login.
                sessionViewModel().setDeepLink(null)
                DeepLinkRouter.handleDeepLink(this, sessionViewModel(), uri)
            }
        }
        viewModel.remindState.observe(viewLifecycleOwner) { it ->
            if (it) {
                // The update check runs only once the fragment is started.
                launchWhenStarted {
                    checkForAppUpdate(this@ShopFragment)
                }
            }
        }
    }

    /**
     * Shows a four-page guide. The second page highlights the switch's start label with a relative
     * layout, also highlights the navigation bar and the end label, and uses a skip layout whose
     * click ends the guide through closeGuideline.
     */
    private fun showGuideLine() {
        val navigationView = parentFragment?.view?.findViewById<View>(R.id.bnv)
        val switchOptions = HighlightOptions.Builder()
            .isFetchLocationEveryTime(true)
            .setRelativeGuide(NoSkipGuidelineController(R.layout.layout_guideline_shop_single_country, Gravity.BOTTOM))
            .build()
        val pages = arrayOf(
            GuidePage().addHighLight(navigationView, HighLight.Shape.RECTANGLE, 0, 0, ShopGuidelineController(this)),
            GuidePage()
                .addHighLightWithOptions(
                    binding.btnSwitch.labelStartView,
                    HighLight.Shape.ROUND_RECTANGLE,
                    50,
                    4,
                    switchOptions
                )
                .addHighLight(navigationView, HighLight.Shape.RECTANGLE, 0, 0, null)
                .addHighLight(binding.btnSwitch.labelEndView, HighLight.Shape.ROUND_RECTANGLE, 50, 4, null)
                .setLayoutRes(R.layout.layout_guideline_skip)
                .setOnLayoutInflatedListener { view, controller ->
                    view.setOnClickListener { closeGuideline(controller) }
                },
            GuidePage().addHighLight(navigationView, HighLight.Shape.RECTANGLE, 0, 0, ManagerGuidelineController(this)),
            GuidePage().addHighLight(navigationView, HighLight.Shape.RECTANGLE, 0, 0, DiscoverGuidelineController(this))
        )
        // An exception while showing the guide is logged, not thrown, so the screen keeps working
        // without the overlay.
        try {
            // Both fades last 200 ms, and fillAfter keeps each view at its final alpha when the
            // animation ends.
            val enterAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
            enterAnimation.duration = 200L
            enterAnimation.fillAfter = true
            val exitAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
            exitAnimation.duration = 200L
            exitAnimation.fillAfter = true
            showGuideline(this, pages, enterAnimation, exitAnimation)
        } catch (e: Exception) {
            Logger.error("show guideline exception:${e.localizedMessage}")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Waits 20 ms after start before jumping the banner to the stored position, without
            // animation.
            launchWhenStarted {
                delay(20)
                binding.vpBanner.setCurrentItem(viewModel.selectedPosition, false)
            }
            val title = callCardAdapter?.let { adapter ->
                val position = viewModel.selectedPosition
                // The index is checked against the list size, so a position past the end gives a
                // null title instead of an exception.
                val items = adapter.items
                (if (position < items.size) items[position] else null)?.name
            }
            PlanEvents.a(
                "Shoppage_View",
                PlanTypeBuilder(if (displayMode == 1) "Single country" else "Regional", title)
            )
        }
    }

    /**
     * Order matters here: the content is hidden and the loading indicator shown before the call
     * cards are requested, so the isLoading observer is what reveals the content.
     */
    override fun setupViews() {
        pendingRefresh = false
        resetHeader()
        setHeaderTextRes(R.string.main_page_title_data)

        addIconButton(
            action = getDrawable(R.drawable.ic_search_with_bg),
            onClick = {
            navigate(ActionMainPageToCountrySearch())
        })

        setContentVisible(false)
        // Computed once at setup, so the popular-country and region click handlers report the mode
        // that was current then, not the mode at the time of the click.
        val plantType = if (displayMode == 1) "Single country" else "Regional"
        showLoadingIndicator(true)

        viewModel.getCallCard(isDebounce = false)

        callCardAdapter = CallCardAdapter()
        // With PREVENT the pager does not restore its own saved scroll state; onHiddenChanged sets
        // the page from viewModel.selectedPosition instead.
        callCardAdapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // A null link or one that fails to parse does nothing. A universal link that needs login
        // while logged out is stored and picked up by the deepLink observer after login. Any other
        // universal link is routed now and falls back to the card detail if the router does not
        // handle it. A non-universal link goes straight to the card detail.
        callCardAdapter?.onItemClick = { callCard ->
            val detailLink = callCard.detailLink
            Logger.debug(callCard.detailLink)
            if (detailLink != null) {
                val uri = try {
                    Uri.parse(detailLink)
                } catch (e: Exception) {
                    null
                }
                if (uri != null) {
                    if (DeepLinkRouter.isUniversalLink(uri)) {
                        if (DeepLinkRouter.requiresLogin(uri) && !sessionViewModel().isLoggedIn()) {
                            sessionViewModel().setDeepLink(uri)
                            checkAndRefresh()
                        } else {
                            sessionViewModel().setDeepLink(null)
                            val handled = DeepLinkRouter.handleDeepLink(this@ShopFragment, sessionViewModel(), uri)
                            if (!handled) openCallCardDetail(callCard)
                        }
                    } else {
                        openCallCardDetail(callCard)
                    }
                }
            }
        }

        binding.vpBanner.tuneViewPagerSensitivity()
        binding.vpBanner.adapter = callCardAdapter
        binding.vpBanner.registerOnPageChangeCallback(IndicatorPageChangeListener(this))
        // Keeps one page bound on each side, so the neighbouring cards are ready to peek in.
        binding.vpBanner.offscreenPageLimit = 1
        (binding.vpBanner.getChildAt(ZERO_INDEX) as RecyclerView).apply {
            val middlePadding = LayoutUtil.getDimensionPixelSize2(R.dimen.horizontal_margin)
            // The horizontal padding, together with clipToPadding set to false, lets the
            // neighbouring pages show in the padded strips.
            setPadding(middlePadding, 0, middlePadding, 0)
            clipToPadding = false
        }
        binding.vpBanner.setPageTransformer(CompositePageTransformer().apply {
            // Adds an XXS gap between adjacent banner pages.
            addTransformer(MarginPageTransformer(LayoutUtil.getDimensionPixelSize2(R.dimen.XXS)))
        })

        // single country / regional switch
        val switchButton = binding.btnSwitch
        switchButton.onStartSelected = {
            displayMode = 1
            binding.layoutSingleCountry.root.visibility = View.VISIBLE
            binding.layoutRegional.root.visibility = View.GONE
        }
        switchButton.onEndSelected = {
            displayMode = 2
            binding.layoutRegional.root.visibility = View.VISIBLE
            binding.layoutSingleCountry.root.visibility = View.GONE
        }
        // Applies the restored mode without animation when the view is rebuilt.
        switchButton.setPosition(displayMode, false)

        // popular country
        val popularLayoutManager = LinearLayoutManager(context)
        popularLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.layoutSingleCountry.rvPopularDestination.layoutManager = popularLayoutManager
        popularCountriesAdapter = PopularCountriesAdapter()
        // A null country name skips analytics but still navigates with the country code.
        popularCountriesAdapter?.onCountryClick = { countryCode, countryName ->
            countryName?.let { PlanEvents.trackCountrySelect(it, plantType) }
            navigate(ActionMainPageToPlanSelect().apply { arguments["countryCode"] = countryCode })
        }
        binding.layoutSingleCountry.rvPopularDestination.adapter = popularCountriesAdapter
        binding.layoutSingleCountry.rvPopularDestination.addItemDecoration(
            SpacingItemDecoration(
                LayoutUtil.getDimensionPixelSize2(R.dimen.M),
                LayoutUtil.getDimensionPixelSize2(R.dimen.horizontal_margin),
                RecyclerView.HORIZONTAL
            )
        )

        // region popular country
        regionAdapter = RegionAdapter()
        // The region value is both the analytics name and the regionCode argument.
        regionAdapter?.onRegionClick = { region ->
            PlanEvents.trackCountrySelect(region, plantType)
            navigate(ActionMainPageToPlanSelect().apply { arguments["regionCode"] = region })
        }
        binding.layoutRegional.rvRegional.adapter = regionAdapter
        binding.layoutRegional.rvRegional.layoutManager = LinearLayoutManager(context)
        binding.layoutRegional.rvRegional.addItemDecoration(
            SpacingItemDecoration(
                LayoutUtil.getDimensionPixelSize2(R.dimen.XXS),
                LayoutUtil.getDimensionPixelSize2(R.dimen.horizontal_margin),
                RecyclerView.VERTICAL
            )
        )

        // The no-data panel sends the user to country search, like the header search button does.
        binding.clNoData.setOnClickListener {
            navigate(ActionMainPageToCountrySearch())
        }
    }

    // region call card
    private fun openCallCardDetail(callCard: CallCardModel) {
        // Nothing happens without a detail link. "internal_to_external" starts a view intent
        // directly, "external" starts one only if it resolves, and any other type opens the web
        // page.
        callCard.detailLink?.let { url ->
            when (callCard.navigationType) {
                "internal_to_external" -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                "external" -> {
                    // The server's link may start only a browsable activity, and a malformed one opens as a web page
                    val intent = browsableIntent(url)
                    // context is checked before requireContext so that a detached fragment falls
                    // back to the web page instead of throwing.
                    if (intent != null && context != null && intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    } else openWebPage(url)
                }
                else -> openWebPage(url)
            }
        }
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    /** Opens this app's page in the Play Store, when the store app can take it. */
    fun openAppStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            "https://play.google.com/store/apps/details?id=" + AppContextHolder.context.packageName
        )
        // Limits the intent to the store package, so the resolve check fails when that app is
        // missing and the method does nothing.
        intent.setPackage("com.android.vending")
        val context = context ?: return
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapters lets the destroyed view's objects be released. setupViews creates
        // new ones when the view returns.
        callCardAdapter = null
        popularCountriesAdapter = null
        regionAdapter = null
    }
    // endregion
}
