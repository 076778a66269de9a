package app.credits

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch


class FetchReferralInfoJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    val target = viewModel.failureEvents
    // Asks the store with the cache allowed; the result replaces failureEvents' value.
    target.value = viewModel.store.getReferralInfo(useCache = true)
  }

}

fun CreditsViewModel.fetchReferralInfo() {
    viewModelScope.launch { FetchReferralInfoJob(this@fetchReferralInfo).execute() }
}
