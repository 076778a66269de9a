/*
 * Decides whether to offer a review and writes the answer to checkGiveReview. The remote review
 * settings must exist and pass the time-interval check, and the stored order success count must
 * reach two.
 */
package app.esim.ui

import app.kvstore.KVVisitor
import app.util.RemoteConfigUtil
import app.util.checkReviewTimeInterval
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ReviewConditionCheck(private val viewModel: ESimPlanViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val reviewSettingsAsync = scope.async {
            RemoteConfigUtil.getReviewSettings()
        }
        val reviewSettings = reviewSettingsAsync.await()

        val checkByReviewSettingsCondition = reviewSettings?.let {
            withContext(Dispatchers.IO) {
                checkReviewTimeInterval(it.duration)
            }
        }

        // Missing settings leave this null, which fails the check just like false.
        if (checkByReviewSettingsCondition != true) {
            viewModel.checkGiveReview.value = false
            return
        }

        // For example, a stored count of 1 gives false and 2 gives true.
        val orderSuccessTimeOfCurLoginPeriod = withContext(Dispatchers.IO) {
            KVVisitor.getInt("orderSuccessTime")
        }
        //订单成功次数大于等于2
        viewModel.checkGiveReview.value = orderSuccessTimeOfCurLoginPeriod >= 2
    }
}
