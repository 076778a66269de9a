/*
 * Launches a coroutine in viewModelScope that writes the result of repository.getCreditsRecords()
 * into successEvents, where observers receive it.
 */
package app.credits

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FetchCreditsRecordsJob(private val viewModel: CreditsViewModel) {
  suspend fun execute() {
    viewModel.successEvents.value = viewModel.repository.getCreditsRecords()
  }
}

fun CreditsViewModel.fetchCreditsRecords() {
    viewModelScope.launch { FetchCreditsRecordsJob(this@fetchCreditsRecords).execute() }
}
