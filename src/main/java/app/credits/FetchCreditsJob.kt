/*
 * Launches a coroutine in viewModelScope that stores the result of repository.getCredits() in
 * pendingEvents.
 */
package app.credits

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FetchCreditsJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    viewModel.pendingEvents.value = viewModel.repository.getCredits()
  }
}

fun CreditsViewModel.fetchCredits() {
    viewModelScope.launch { FetchCreditsJob(this@fetchCredits).execute() }
}
