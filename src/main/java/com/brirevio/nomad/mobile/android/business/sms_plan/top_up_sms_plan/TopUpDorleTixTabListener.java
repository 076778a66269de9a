/*
 * On tab selection, writes the tab's text into the fragment's view model as the destination query,
 * clears the selected plan, then asks the fragment to refresh plans.
 */
package com.brirevio.nomad.mobile.android.business.sms_plan.top_up_sms_plan;

import com.google.android.material.tabs.TabLayout;

public final class TopUpDorleTixTabListener implements TabLayout.OnTabSelectedListener {
    public final TopUpDorleTixFragment fragment;

    public TopUpDorleTixTabListener(TopUpDorleTixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A null tab or null tab text becomes the string "null", not a null reference.
        fragment.getViewModel().destinationQuery = String.valueOf(tab != null ? tab.getText() : null);
        // The chosen plan is reset before updatePlans runs with the new selection.
        fragment.getViewModel().selectedPlan.setValue(null);
        fragment.updatePlans();
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
