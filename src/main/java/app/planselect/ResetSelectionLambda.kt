/*
 * An action that clears the view model's planData, so its observers receive null.
 */
package app.planselect

import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment

class ResetSelectionLambda(private val fragment: PlanSelectFragment): (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.planData.value = null
    }
}
