/*
 * A no-argument callback that asks PlanSelectFragment to refresh its plan list.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

internal class PlanSelectInitAction(private val fragment: PlanSelectFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshPlanList()
    }
}
