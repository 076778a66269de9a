/*
 * Shows loading, fetches the profile, posts the result, waits 100 ms only on success, then hides
 * loading with a delay.
 */
package app.onboard.welcome

import app.clicklisteners.Result
import kotlinx.coroutines.delay

suspend fun syncLoginStatusContinuation(viewModel: CheckLoginStatusViewModel) {
    viewModel.showLoading()
    val result = viewModel.eventBus.getProfile()
    viewModel.eventLiveData.value = result
    if (result is Result.Success<*>) {
        delay(100)
    }
    viewModel.hideLoadingDelayed()
}
