package app.onboard.welcome

import app.kvstore.KVVisitor

suspend fun notificationPermissionCheckContinuation(viewModel: WelcomeViewModel) {
    val isPermissionRequested: Boolean =
        KVVisitor.getBoolean("notificationsPermissionRequestFlag", false)
    viewModel.notificationsPermissionRequested.value = isPermissionRequested
    // The flag is read before it is written, so only the first run reports false.
    KVVisitor.putBoolean("notificationsPermissionRequestFlag", true)
}
