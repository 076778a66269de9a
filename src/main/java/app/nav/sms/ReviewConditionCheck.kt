/*
 * Decides review eligibility for reviewEligibleLive by fetching remote review settings, checking
 * their duration on the IO dispatcher, then reading orderSuccessTime.
 */
package app.nav.sms

import app.util.RemoteConfigUtil
import app.util.checkReviewTimeInterval
import app.kvstore.KVVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.ReviewConditionCheck(viewModel: SmsDetailViewModel) {
  val reviewSettingsDeferred = this.async {
    RemoteConfigUtil.getReviewSettings()
  }
  val reviewSettings = reviewSettingsDeferred.await()
  val reviewIntervalCheck =
      reviewSettings?.let { withContext(Dispatchers.IO) { checkReviewTimeInterval(it.duration) } }
  // Null settings or a failed interval check both give false, since only an explicit true passes.
  if (reviewIntervalCheck != true) {
    viewModel.reviewEligibleLive.value = false
  } else {
    val orderSuccessTime =
        withContext(Dispatchers.IO) {
          KVVisitor.getInt("orderSuccessTime")
        }

    // Eligible once the stored orderSuccessTime reaches 2, so 1 gives false and 2 gives true.
    viewModel.reviewEligibleLive.value = orderSuccessTime >= 2
  }
}
