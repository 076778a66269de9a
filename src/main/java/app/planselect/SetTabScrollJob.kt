/*
 * After a 10 ms wait, scrolls the tab layout horizontally to the saved scrollPosition and keeps
 * the vertical position at 0.
 */
package app.planselect

import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment
import kotlinx.coroutines.delay

suspend fun PlanSelectFragment.setTabScroll() {
    delay(10)
    (binding.tabSelector.tabLayout as TabLayout).scrollTo(scrollPosition, 0)
}
