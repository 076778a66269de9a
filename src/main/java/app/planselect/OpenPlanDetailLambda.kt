/*
 * A click action that opens the plan's detail link as a web page in the fragment, titled with the
 * plan-details string. It does nothing when the plan has no link.
 */
package app.planselect

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

class OpenPlanDetailLambda(private val fragment: PlanSelectFragment, private val plan: PlanModel): (() -> Unit) {
    override fun invoke() {
        plan.planDetailLink?.let {
            fragment.openWebPage(it, getString(R.string.country_plan_plan_details))
        }
    }
}
