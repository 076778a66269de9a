package app.credits

import app.referral2.ReferralRepository

class FetchReferralInfoJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    val target = viewModel.failureEvents
    // The mutex is read here but not locked
    ReferralRepository.mutex
    // Asks the store with checkCache set; the result replaces failureEvents' value.
    target.value = viewModel.store.getReferralInfo(checkCache = true)
  }

}
