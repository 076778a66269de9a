/*
 * Builds the plan category tabs on the plan selection screen, then binds the plan list. Tabs come
 * from two independent sources. When countryCode is set, there is a regular tab plus unlimited and
 * day tabs gated by viewModel.isLoading and isRegionMode. When regionCode is set, there is one tab
 * per regionLiveData planCategory entry. viewModel.searchText decides which added tab starts
 * selected. The tab bar only appears with more than one tab, and only then gets scroll, selection
 * and long-click handling.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.disableTabLongClick
import app.clicklisteners.launchWhenStarted
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.delay
import app.planselect.PlanScrollListener
import app.planselect.PlanTabSelectedListener
import app.planselect.setTabScroll

internal suspend fun PlanSelectFragment.setupTabs() {
    val safeBinding = binding

    val defaultSearchText = PlanSelectFragment.REGULAR_PLANS_TAB

    // If countryCode and regionCode are both non-null, both blocks run and their tabs are added
    // together.
    if(countryCode!=null){
        val safeViewModel = viewModel
        if (safeViewModel.isRegionMode || safeViewModel.isLoading) {
            // An existing searchText is kept, and the regular tab is only a fallback for null.
            // With neither flag set, a null searchText leaves the regular tab unselected.
            safeViewModel.searchText = safeViewModel.searchText ?: defaultSearchText
        }

        safeBinding.tabSelector.tabLayout.addTab(
            safeBinding.tabSelector.tabLayout.newTab().apply {
                text = defaultSearchText
            },
            safeViewModel.searchText == defaultSearchText
        )

        if(safeViewModel.isLoading){
            safeBinding.tabSelector.tabLayout.addTab(
                safeBinding.tabSelector.tabLayout.newTab().apply {
                    text = PlanSelectFragment.UNLIMITED_PLANS_TAB
                },
                safeViewModel.searchText == PlanSelectFragment.UNLIMITED_PLANS_TAB
            )
        }

        if(safeViewModel.isRegionMode){
            safeBinding.tabSelector.tabLayout.addTab(
                safeBinding.tabSelector.tabLayout.newTab().apply {
                    text = PlanSelectFragment.DAY_PLANS_TAB
                },
                safeViewModel.searchText == PlanSelectFragment.DAY_PLANS_TAB
            )
        }
    }

    if(regionCode !=null){
        val safeViewModel = viewModel
        val memoryLiveData = safeViewModel.regionLiveData.value
        if(memoryLiveData!=null){
            // An existing searchText wins. Otherwise the first category is used, or the regular
            // tab name when the list is empty. For example, categories [A, B] with a null
            // searchText select A.
            safeViewModel.searchText =
                safeViewModel.searchText ?: if (memoryLiveData.planCategory.isEmpty()) defaultSearchText else memoryLiveData.planCategory[0]
            memoryLiveData.planCategory.forEach {
                safeBinding.tabSelector.tabLayout.addTab(
                    safeBinding.tabSelector.tabLayout.newTab().apply {
                        text = it
                    },
                    safeViewModel.searchText == it
                )
            }
        }
    }

    // With zero or one tab, the bar and its separator are hidden and no listeners are attached.
    if (safeBinding.tabSelector.tabLayout.tabCount > 1) {
        safeBinding.tabSelector.tabLayout.visibility = View.VISIBLE
        safeBinding.tabSeparator.visibility = View.VISIBLE

        // Exactly two tabs get fixed mode, and three or more get auto mode.
        if (safeBinding.tabSelector.tabLayout.tabCount == 2) {
            safeBinding.tabSelector.tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            safeBinding.tabSelector.tabLayout.tabMode = TabLayout.MODE_AUTO
        }

        safeBinding.tabSelector.tabLayout.setOnScrollChangeListener(PlanScrollListener(this))

        safeBinding.tabSelector.tabLayout.addOnTabSelectedListener(PlanTabSelectedListener(this))

        safeBinding.tabSelector.tabLayout.disableTabLongClick()

        // setTabScroll is deferred until the fragment's lifecycle reaches started.
        launchWhenStarted { setTabScroll() }

    } else {
        safeBinding.tabSelector.tabLayout.visibility = View.GONE
        safeBinding.tabSeparator.visibility = View.GONE
    }

    bindPlanItems()

    delay(10L)
    // After the 10 ms delay, the adapter is allowed to restore its state; a null adapter is
    // skipped.
    planListAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
