/*
 * Saves every app bar offset change into the view model's retryCount, which restoreScrollStatus
 * later writes back as the app bar offset.
 */
package app.planselect

import com.google.android.material.appbar.AppBarLayout
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment

class PlanAppBarOffsetListener(private val fragment: PlanSelectFragment): AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        fragment.viewModel.retryCount = offset
    }
}
