/*
 * Opens the plan summary bottom sheet for a chosen plan after a 5 ms suspension and expands it. It
 * then fills the unlocked row from viewModel.flagLiveData and ties the details and button actions
 * to that plan. Closing the sheet runs ResetSelectionLambda.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

import android.view.View
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import kotlinx.coroutines.delay
import app.planselect.OpenPlanDetailLambda
import app.planselect.ResetSelectionLambda
import app.planselect.ShowPlanLambda

internal suspend fun PlanSelectFragment.setupPlanSummary(plan: PlanModel) {
    delay(5L)
    showBottomSheet(
        title = getString(R.string.country_plan_summary),
        content = planSummaryBinding.root,
        onSheetClosed = ResetSelectionLambda(this)
    )
    expandBottomSheet()

    // unlocked
    val unlockFlag = viewModel.flagLiveData.value
    // A null flag hides both the label and the text. True shows the yes string and false shows the
    // no string.
    if (unlockFlag == null) {
        planSummaryBinding.unlockedLabel.visibility = View.GONE
        planSummaryBinding.unlockedText.visibility = View.GONE
    } else {
        planSummaryBinding.unlockedLabel.visibility = View.VISIBLE
        planSummaryBinding.unlockedText.visibility = View.VISIBLE
        planSummaryBinding.unlockedText.text =
            if (unlockFlag) getString(R.string.checkout_confirm_phone_unlocked_dialog_yes)
            else getString(R.string.checkout_confirm_phone_unlocked_dialog_no)
    }

    // This is reassigned on every call, so details open the plan passed most recently.
    onDetailsClick = OpenPlanDetailLambda(this, plan)
    // Each click builds a new ShowPlanLambda for the plan and invokes it at once.
    planSummaryBinding.button.setOnClickListener { ShowPlanLambda(this, plan)() }
}
