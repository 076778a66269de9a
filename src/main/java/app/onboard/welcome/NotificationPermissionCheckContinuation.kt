/*
 * Posts to booleanEvent whether the notification permission request flag was already set, then
 * sets it, so the first call posts false and later calls post true.
 */
package app.onboard.welcome

import androidx.lifecycle.viewModelScope
import app.kvstore.KVVisitor
import kotlinx.coroutines.launch

fun WelcomeViewModel.checkNotificationPermission() {
    viewModelScope.launch { notificationPermissionCheckContinuation(this@checkNotificationPermission) }
}

suspend fun notificationPermissionCheckContinuation(viewModel: WelcomeViewModel) {
    val isPermissionRequested: Boolean =
        KVVisitor.getBoolean("notificationsPermissionRequestFlag", false)
    viewModel.booleanEvent.value = isPermissionRequested
    KVVisitor.putBoolean("notificationsPermissionRequestFlag", true)
}
