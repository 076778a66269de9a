/*
 * Shows promotions as a paged ViewPager2 carousel with a dot indicator row, pull-to-refresh and a
 * loading indicator. onCreate starts loading through PromosViewModel once the fragment is started.
 * The view-model's promos and referral states are observed, and each non-null result is handed to
 * handleResult along with helper objects that receive this fragment. A fragment result under
 * ACTION_FOR_THIS_PROMO_REQUEST_KEY clears both live data values and reloads. Pull-to-refresh
 * stays disabled until finishRefreshing runs, and the adapter starts with state restoration
 * prevented until suspendAdapterPolicy allows it.
 */
package com.brirevio.nomad.mobile.android.business.profile.promos

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.analytics.events.ItemRule
import androidx.lifecycle.lifecycleScope
import app.analytics.events.ProfileEvent
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.tuneViewPagerSensitivity
import app.promos.PromoAdapter
import app.promos.PromosToPromosDetailDirections
import app.promos.PromosViewModel
import com.brirevio.nomad.mobile.android.databinding.FragmentPromosBinding
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel

class PromosFragment : BaseFragment<FragmentPromosBinding>() {
    /**
     * Ends a pull-to-refresh only when one is running, so a load started through the loading
     * indicator never calls finishRefresh; in every case pulling is enabled afterwards.
     */
    fun finishRefreshing(success: Boolean) {
        hideLoadingIndicator()
        binding.refreshLayout.apply {
            if (isRefreshing) finishRefresh(success)
            setEnableRefresh(true)
        }
    }

    val promosViewModel: PromosViewModel by viewModels()

    /**
     * Nullable so onDestroyView can release it; suspendAdapterPolicy reaches it through this
     * property and tolerates null.
     */
    var adapter: PromoAdapter? = null
    private var isDragging = false

    override fun inflateContent(container: FrameLayout): FragmentPromosBinding = FragmentPromosBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchWhenStarted {
            showLoadingIndicator(true)
            promosViewModel.loadPromos()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the adapter together with the view; setupViews builds a new one for the next view.
        adapter = null
    }

    override fun setupObservers() {
        promosViewModel.promosState.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                result.handleResult(PromoListObserver(result, this), PromoEventHandler(this))
            }
        }

        promosViewModel.referralState.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                result.handleResult(ReferralSectionUpdater(result, this), PromoEventForwarder(this))
            }
        }

        // Both live data values are cleared before reloading, so observers receive null, which
        // they skip, instead of the old result.
        setFragmentResultListener("ACTION_FOR_THIS_PROMO_REQUEST_KEY") { _, _ ->
            promosViewModel.promosLiveData.value = null
            promosViewModel.referralLiveData.value = null

            showLoadingIndicator(true)
            promosViewModel.loadPromos()
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.promo_title)

        isDragging = false

        binding.refreshLayout.apply {
            // Pull-to-refresh stays off until finishRefreshing enables it after the first load
            // completes.
            setEnableRefresh(false)
            setOnRefreshListener { promosViewModel.loadPromos() }
        }

        binding.vpPromos.tuneViewPagerSensitivity()

        adapter = PromoAdapter().apply {
            // Holds back restoring scroll state until suspendAdapterPolicy switches the policy to
            // ALLOW after its delay.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        // A click navigates only when the current promos state is a Success holding a
        // PromoRspModel; in any other state it does nothing.
        adapter?.onItemClickListener = { position ->
            (promosViewModel.promosState.value as? Result.Success<*>)?.let { success ->
                (success.value as? PromoRspModel)?.let { promoRspModel ->
                    navigate(PromosToPromosDetailDirections(position, promoRspModel))
                }
            }
        }
        binding.vpPromos.adapter = adapter

        val initialOffsetPx = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        val betweenOffsetPx = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        
        binding.vpPromos.apply {
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                // Horizontal padding with clipToPadding off lets neighbouring pages show at both
                // edges, and MarginPageTransformer adds betweenOffsetPx between pages.
                setPadding(initialOffsetPx, 0, initialOffsetPx, 0)
                clipToPadding = false
            }

            CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(betweenOffsetPx))
            }.also {
                setPageTransformer(it)
            }
        }

        binding.vpPromos.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrollStateChanged(state: Int) {
                    // True only while the pager is settling, so onPageSelected acts only on
                    // selections reached through a settling scroll and ignores the rest.
                    isDragging = state == ViewPager2.SCROLL_STATE_SETTLING
                }

                override fun onPageSelected(position: Int) {
                    if (!isDragging) return

                    // Update the Promos data to reflect the new currently selected page
                    promosViewModel.pageIndex = position

                    // Update the Indicator layout
                    val indicatorLayout = binding.llIndicator
                    val childCount = indicatorLayout.childCount
                    (0 until childCount).forEach { idx ->
                        val childView = indicatorLayout.getChildAt(idx) as ImageView
                        if (idx == position) {
                            childView.setImageDrawable(getDrawable(R.drawable.ic_indicator_checked))
                        } else {
                            childView.setImageDrawable(getDrawable(R.drawable.ic_indicator_uncheck))
                        }
                    }
                }
            }
        )

        ItemRule.INSTANCE.a("Promo_View", ProfileEvent)
    }
}
