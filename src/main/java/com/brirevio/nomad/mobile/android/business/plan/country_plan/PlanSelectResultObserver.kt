/*
 * Forwards every ActionResult passed to this callback to PlanSelectFragment.showError unchanged.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

import app.error.ActionResult

internal class PlanSelectResultObserver(private val fragment: PlanSelectFragment) :
    (ActionResult) -> Unit {
    override fun invoke(error: ActionResult) = fragment.showError(error)
}
