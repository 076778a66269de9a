/*
 * Decides whether the review condition is met and writes the result to the view model's
 * reviewConditionMet. It loads review settings from remote config, checks the time interval on the
 * Default dispatcher, then scans every order in the grouped eSIMs held in groupedESimResultLive.
 * Because it reads whatever grouped result was loaded last, the outcome depends on the most recent
 * load.
 */
package app.esim.wallet

import app.util.RemoteConfigUtil
import app.util.checkReviewTimeInterval
import amount.convertAmount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CheckReviewConditionCoroutine(
    private val coroutineScope: CoroutineScope,
    private val viewModel: OrderManageViewModel
) {
    suspend operator fun invoke() {
        val reviewSettingsDeferred = coroutineScope.async {
            RemoteConfigUtil.getReviewSettings()
        }
        val reviewSettings = reviewSettingsDeferred.await()
        // needReview is null when no settings were returned, and only an explicit true passes the
        // check below.
        val needReview = reviewSettings?.let {
            withContext(Dispatchers.Default) {
                checkReviewTimeInterval(it.duration)
            }
        }
        if (reviewSettings != null && needReview == true) {
            // The any calls stop at the first matching order; if no grouped result is loaded yet,
            // the elvis makes the result false.
            viewModel.reviewConditionMet.value = viewModel.groupedESimResultLive.value?.groupedESimModelList?.any {
                it.orderModelList.any {
                    val amount = it.planModel?.amount
                    val amountUnit = it.planModel?.amountUnit
                    val usedAmount = it.subscriptionModel?.usedAmount
                    val usedAmountUnit = it.subscriptionModel?.usedAmountUnit
                    if (usedAmount != null && usedAmountUnit != null && amount != null && amountUnit != null) {
                        // used amount expressed in the plan's unit
                        val usedInPlanUnit = usedAmount.convertAmount(usedAmountUnit, amountUnit)
                        // plans of 5 GB or more compare the used amount, smaller plans the used ratio
                        if (amountUnit == "GB" && amount - 5 >= 0f) {
                            usedInPlanUnit - reviewSettings.greaterOrEqual5GUsage > 0f
                        } else {
                            val ratio = usedInPlanUnit / amount
                            (ratio - reviewSettings.lessThan5GRatio) > 0f
                        }
                    } else {
                        // An order missing any plan or usage amount or unit never counts.
                        false
                    }
                }
            } ?: false
        } else {
            // Reached when settings are missing or the interval check did not return true.
            viewModel.reviewConditionMet.value = false
        }
    }

}
