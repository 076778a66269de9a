/*
 * Handles a tap on one plan in a day's list. It records the plan as the entry's selection, rebinds
 * the holder's network details, moves the selected border to this plan and then calls the
 * adapter's optional callback.
 */
package app.dayplan

import android.view.View
import app.plan.DayPlanEntry
import app.ui.binding.LinearContentBinding
import com.brirevio.nomad.mobile.android.domain.model.PlanModel

class DayPlanClickListener(
    private val data: DayPlanEntry,
    private val plan: PlanModel,
    private val owner: PlanAdapter,
    private val holder: PlanAdapter.DayPlanViewHolder,
    private val dayPlanBinding: LinearContentBinding
) : View.OnClickListener {

    override fun onClick(view: View) {


        data.selectedPlan = plan

        owner.bindNetworkInfo(plan, holder)
        PlanAdapter.setSelectedBorder(dayPlanBinding.root, true)

        // clear the highlight on every other plan in the container
        for (j in 0 until holder.planContainer.childCount) {
            val child = holder.planContainer.getChildAt(j)
            // Children are matched by tag, so a child with the same tag as the tapped view keeps
            // its border.
            if (view.tag != child.tag) PlanAdapter.setSelectedBorder(child, false)
        }

        owner.onPlanSelected?.invoke(plan)
    }
}
