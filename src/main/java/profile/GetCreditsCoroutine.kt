/*
 * Suspending block that fetches credits from the settings repository and posts the returned status
 * to the view model's creditsEvent.
 */
package profile

import kotlinx.coroutines.CoroutineScope

class GetCreditsCoroutine(val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val event = viewModel.creditsEvent
        val creditsModelStatus = viewModel.settingsRepository.getCredits()
        event.setValue(creditsModelStatus)
    }
}
