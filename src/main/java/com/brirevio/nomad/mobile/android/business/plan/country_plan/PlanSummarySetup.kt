package com.brirevio.nomad.mobile.android.business.plan.country_plan

import android.view.View
import clicklisteners.getResString
import com.braintreepayments.api.o8_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import kotlinx.coroutines.delay
import app.planselect.OpenPlanDetailLambda
import app.planselect.ResetSelectionLambda

/**
 * The plan summary opens in an expanded bottom sheet, and navigating up from it runs
 * ResetSelectionLambda.
 */
internal suspend fun PlanSelectFragment.setupPlanSummary(plan: PlanModel) {
    delay(5L)
    showBottomSheet(
        title = getResString(R.string.country_plan_summary),
        content = planSummaryBinding.root,
        navigateUpListener = ResetSelectionLambda(this)
    )
    expandBottomSheet()

    // unlocked
    val unlockFlag = viewModel.flagLiveData.value
    // A null flag hides both the label and its text; only a set value shows the yes or no string.
    if (unlockFlag == null) {
        planSummaryBinding.unlockedLabel.visibility = View.GONE
        planSummaryBinding.unlockedText.visibility = View.GONE
    } else {
        planSummaryBinding.unlockedLabel.visibility = View.VISIBLE
        planSummaryBinding.unlockedText.visibility = View.VISIBLE
        planSummaryBinding.unlockedText.text =
            if (unlockFlag) getResString(R.string.checkout_confirm_phone_unlocked_dialog_yes)
            else getResString(R.string.checkout_confirm_phone_unlocked_dialog_no)
    }

    // Both handlers are rebuilt for this plan on every call, replacing those from an earlier plan.
    onDetailsClick = OpenPlanDetailLambda(this, plan)
    planSummaryBinding.detailsButton.setOnClickListener(o8_2(8, this, plan))
}
