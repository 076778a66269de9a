/*
 * Runs a shop screen with a paged banner of call cards and a horizontal list of popular countries,
 * fed by the view model's LiveData. setupViews starts a load in the view model's scope and calls
 * setupContent to build adapters and listeners, while setupObservers routes loading state, card
 * results, country data and pending deep links into the views. A card click is sent through
 * DeepLinkRouter when its link is a universal link, and otherwise goes to handleCallCard, which
 * picks a web page or an external activity by navigation type. The banner page is saved to the
 * view model on each selection and read back when the fragment is shown again. Adapters are
 * dropped in onDestroyView and rebuilt with each new view.
 */
package app.sms.plan

import android.net.Uri
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.viewModelScope
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import app.analytics.events.PlanEvents
import app.analytics.events.ShopCallcardParams
import app.analytics.events.ShopValueParams
import app.analytics.events.SmsShopParams
import app.auth4.DeepLinkRouter
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.getDimensionPixelSize
import app.crash.Logger
import app.clicklisteners.tuneViewPagerSensitivity
import app.mainpage.attach.ActionMainPageToBridaLin
import com.brirevio.nomad.mobile.android.databinding.DorleTixBinding
import app.ui.components.SpacingItemDecoration

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CallCardModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ui.shop.CallCardAdapter
import ui.shop.PopularCountriesAdapter

class DorleTixFragment : BaseFragment<DorleTixBinding>() {

    /**
     * Scoped to the fragment through viewModels(), so it outlives the view and keeps currentPage
     * and loaded data across view recreation.
     */
    val viewModel: DorleTixViewModel by viewModels()

    var hasToCheckIndicator = false

    /**
     * Public so StateRestoreCoroutine can switch its state restoration policy back to ALLOW.
     */
    var bannerAdapter: CallCardAdapter? = null

    private var countryAdapter: PopularCountriesAdapter? = null

    private var isInitDone = false

    override fun inflateContent(frameLayout: FrameLayout): DorleTixBinding {
        // Inflates the layout and attaches it to the frame before binding
        return DorleTixBinding.inflate(layoutInflater, frameLayout, true)
    }

    /**
     * Clears both adapters, whose click lambdas reference this fragment, once the view is gone;
     * setupContent builds fresh ones for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerAdapter = null
        countryAdapter = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Only the re-shown case acts; hiding does nothing, so currentPage keeps the last page
     * reported by onPageSelected.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Fragment became visible again, restore the saved banner position
            launchWhenStarted {
                // Small delay to ensure the fragment is fully visible
                delay(20)
                val savedPosition = viewModel.currentPage
                // With smoothScroll false the pager jumps straight to the saved page, so page 3
                // appears at once without scrolling past pages 1 and 2.
                binding.vpBanner.setCurrentItem(savedPosition, false)
            }

            // Log screen view when fragment becomes visible
            PlanEvents.a("Shoppage_View", SmsShopParams)
        }
    }

    override fun setupViews() {
        hideTopBanner()
        
        // Reset the init flag
        isInitDone = false
        
        // Start coroutine to get data in the view model's scope
        val dorleTixViewModel = viewModel
        // The load runs in viewModelScope rather than the view's scope, so it is not cancelled
        // with the view; its results arrive through the LiveData observed in setupObservers.
        dorleTixViewModel.viewModelScope.launch {
            dorleTixViewModel.getData()
        }

        // The indicator shown here is hidden by the first emission of loading in setupObservers.
        showLoadingIndicator(true)

        setupContent()
    }

    override fun setupObservers() {

        // Every emission hides the indicator; the value then picks the panel, with false showing
        // clNoData and hiding the content, and true doing the reverse.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            hideLoadingIndicator()

            if (!isLoading) {
                    binding.clNoData.visibility = View.VISIBLE
                    binding.nsvContentRoot.visibility = View.GONE
            } else {
                    binding.nsvContentRoot.visibility = View.VISIBLE
                    binding.clNoData.visibility = View.GONE
            }
        }

        // Null results are ignored; a non-null result is handed to handleResult together with a
        // CallCardListUpdater built from that result and this fragment.
        viewModel.callCardResults.observe(viewLifecycleOwner) { callCard ->
            callCard?.let { result ->
                result.handleResult(CallCardListUpdater(result, this))
            }
        }

        viewModel.popularCountries.observe(viewLifecycleOwner) { data ->
            data?.let { destination ->
                countryAdapter?.data = destination
                // The adapter's data is replaced as a whole, so the whole list is redrawn; the
                // title is shown only when the country list is not empty.
                countryAdapter?.notifyDataSetChanged()
                if (destination.countries.isNotEmpty()) {
                    binding.tvPopularTitle.visibility = View.VISIBLE
                } else {
                    binding.tvPopularTitle.visibility = View.GONE
                }
            }
        }

        // Consume a pending deep link once it can be handled
        sessionViewModel().deepLink.observe(viewLifecycleOwner) { uri ->
            uri?.let {
                // While logged out the link stays stored in the session, so a later emission after
                // login can still route it; clearing it before routing keeps it from being handled
                // twice.
                if (sessionViewModel().isLoggedIn()) {
                    sessionViewModel().setDeepLink(null)
                    DeepLinkRouter.handleDeepLink(this, sessionViewModel(), it)
                }
            }
        }
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    private fun setupContent() {
        // PREVENT stops the pager from restoring its scroll position from saved adapter state
        // until the policy is set back to ALLOW.
        bannerAdapter = CallCardAdapter().apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        bannerAdapter?.onItemClick = { item ->
            // Track Firebase event for callcard click with the name parameter
            PlanEvents.a("Shoppage_CallCard_Click", ShopCallcardParams(item.name))

            val detailLink = item.detailLink
            Logger.debug(item.detailLink)

            detailLink?.let { link ->
                val deepLinkUri = try {
                    Uri.parse(link)
                } catch (e: Exception) {
                    // A link that fails to parse becomes null, and the click then does nothing
                    // further.
                    null
                }
                if (deepLinkUri != null) {
                    // Check if it's a universal deep link
                    if (DeepLinkRouter.isUniversalLink(deepLinkUri)) {
                        // A login-only link opened while logged out is stored in the session and
                        // checkAndRefresh is called; the deepLink observer routes it once
                        // isLoggedIn is true.
                        if (DeepLinkRouter.requiresLogin(deepLinkUri) && !sessionViewModel().isLoggedIn()) {
                            sessionViewModel().setDeepLink(deepLinkUri)
                            checkAndRefresh()
                        } else {
                            // Clearing any stored link first keeps the deepLink observer from
                            // routing a link again.
                            sessionViewModel().setDeepLink(null)
                            val handled = DeepLinkRouter.handleDeepLink(this@DorleTixFragment, sessionViewModel(), deepLinkUri)
                            if (!handled) {
                                // Fallback to normal handling if router can't handle
                                handleCallCard(item)
                            }
                        }
                    } else {
                        // Fallback to normal handling for non-universal links
                        handleCallCard(item)
                    }
                }
            }

        }

        val b = binding
        b.vpBanner.tuneViewPagerSensitivity()
        b.vpBanner.adapter = bannerAdapter
        b.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Saved so onHiddenChanged can restore this page when the fragment is shown again.
                viewModel.currentPage = position
            }
        })
        // A second callback, given this fragment, runs alongside the page saver on every page
        // change.
        b.vpBanner.registerOnPageChangeCallback(IndicatorPageListener(this))
        // Keeps one page on each side laid out, so the neighbouring pages exposed by the padding
        // below are already drawn.
        b.vpBanner.offscreenPageLimit = 1
        // ViewPager2's first child is its internal RecyclerView; padding it on both sides with
        // clipToPadding off leaves the neighbouring pages partly visible at the edges.
        val recyclerView = b.vpBanner.getChildAt(0) as RecyclerView

        val padding = getDimensionPixelSize(R.dimen.horizontal_margin)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false

        val compositePageTransformer = CompositePageTransformer()
        val offSetPx = getDimensionPixelSize(R.dimen.XXS)
        // Adds offSetPx of space between adjacent banner pages.
        compositePageTransformer.addTransformer(MarginPageTransformer(offSetPx))
        b.vpBanner.setPageTransformer(compositePageTransformer)

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        b.rvPopularDestination.layoutManager = layoutManager

        countryAdapter = PopularCountriesAdapter().apply {
            onCountryClick = { code, name ->
                name?.let {
                    PlanEvents.a("Shoppage_Country_Select", ShopValueParams(it))
                }
                val action = ActionMainPageToBridaLin(code)
                navigate(action)
            }
        }
        b.rvPopularDestination.adapter = countryAdapter

        // Add spacing decoration for countries list
        val spacing = getDimensionPixelSize(R.dimen.M)
        val padding16 = getDimensionPixelSize(R.dimen.horizontal_margin)
        // The first item is offset by horizontal_margin, matching the banner's side padding, and
        // items are spaced by M with no offset after the last one.
        b.rvPopularDestination.addItemDecoration(
            SpacingItemDecoration(
                itemSpacing = spacing,
                edgeSpacing = 0,
                orientation = RecyclerView.HORIZONTAL,
                firstItemOffset = padding16,
                lastItemOffset = 0
            )
        )

        // Set click listener for no data refresh
        b.clNoData.setOnClickListener {
            // Retry reloads through the same getData call that setupViews uses, and the loading
            // observer swaps the panels back.
            viewModel.viewModelScope.launch { viewModel.getData() }
        }
    }
    
    /**
     * Opens the call card's detail link according to its navigation type.
     */
    private fun handleCallCard(link: CallCardModel) {
        // A card without a detailLink does nothing.
        link.detailLink?.let { detailLink ->
            when (link.navigationType) {
                "internal_to_external" -> {
                    // The link opens in the web page with shouldOverrideUrlLoading set to true.
                    openWebPage(
                        url = detailLink,
                        shouldOverrideUrlLoading = true
                    )
                }
                "external" -> {
                    // The server's link may start only a browsable activity, and a malformed one opens as a web page
                    val intent = browsableIntent(detailLink)
                    val currentContext = context
                    // The activity starts only when an intent was built, the fragment still has a
                    // context and some app can handle the intent; otherwise the link opens as a
                    // web page.
                    if (intent != null && currentContext != null && intent.resolveActivity(currentContext.packageManager) != null) {
                        startActivity(intent)
                    } else {
                        openWebPage(detailLink)
                    }
                }
                else -> {
                    // Any other navigation type opens the link as a plain web page.
                    openWebPage(detailLink)
                }
            }
        }
    }

}
