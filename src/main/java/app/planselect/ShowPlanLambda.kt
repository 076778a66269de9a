/*
 * A click action bound to one plan. Invoking it passes that plan to the fragment's onPlanSelected.
 */
package app.planselect

import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

class ShowPlanLambda(private val fragment: PlanSelectFragment, private val plan: PlanModel): (() -> Unit) {
    override fun invoke() {
        fragment.onPlanSelected(plan)
    }
}
