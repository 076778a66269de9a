/*
 * Runs WelcomeViewModel.prepareHeaders inside a new coroutine scope.
 */
package app.util

import kotlinx.coroutines.coroutineScope

suspend fun presetHeader() = coroutineScope {
    WelcomeViewModel.prepareHeaders()
}
