/*
 * Suspending block that logs out through the session view model and then calls the fragment's
 * checkAndRefresh, which runs only after logout returns.
 */
package profile

import app.global.GlobalViewModel
import kotlinx.coroutines.CoroutineScope

class ProfileObserverCoroutine(val fragment: ProfileFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val globalViewModel: GlobalViewModel = fragment.sessionViewModel()
        globalViewModel.logout()
        fragment.checkAndRefresh()
    }
}
