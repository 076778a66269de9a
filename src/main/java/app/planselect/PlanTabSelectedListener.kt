/*
 * Handles a tab choice by using the tab text as the search text, clearing the selected plan,
 * rebinding the plan list and scrolling it to the top. Reselect and unselect do nothing.
 */
package app.planselect

import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment

class PlanTabSelectedListener(private val fragment: PlanSelectFragment): TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab gives the text "null", because toString is called on a nullable value.
        fragment.viewModel.searchText = tab?.text.toString()
        // Reset current data
        fragment.selectedPlanId = null
        fragment.viewModel.selectedPlanData.value = null

        // The list is rebound only after the reset, so it is drawn with no plan selected.
        fragment.bindPlanItems()
        fragment.binding.planList.smoothScrollToPosition(0)
    }
}
