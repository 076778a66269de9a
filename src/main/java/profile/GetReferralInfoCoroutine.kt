/*
 * Suspending block that fetches referral info from the account repository, passing true, and posts
 * it to referralInfoEvent.
 */
package profile

import kotlinx.coroutines.CoroutineScope

class GetReferralInfoCoroutine(val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = viewModel.referralInfoEvent
        val referralInfo = viewModel.accountRepository.getReferralInfo(true)
        event.setValue(referralInfo)
    }
}
