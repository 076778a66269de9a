package com.brirevio.nomad.mobile.android.business.sms_plan.top_up_sms_plan;

import com.google.android.material.tabs.TabLayout;

public final class TopUpDorleTixTabListener implements TabLayout.d_2 {
    public final TopUpDorleTixFragment fragment;

    public TopUpDorleTixTabListener(TopUpDorleTixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        // A null tab stores the string "null", not a null reference.
        fragment.getViewModel().selectedTab = String.valueOf(tab != null ? tab.b : null);
        // Plans are reset before updatePlans runs with the new selection.
        fragment.getViewModel().plans.setValue(null);
        TopUpDorleTixFragment.updatePlans(fragment);
    }

    @Override
    public final void c() {
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
    }
}
