package app.onboard.welcome

import app.kvstore.KVVisitor

suspend fun loginInfoContinuation(viewModel: WelcomeViewModel) {
    // A stored value of 0 means no previous login, which turns loading on.
    viewModel.counter = KVVisitor.getInt("lastLoginWay")
    val noPreviousLogin = viewModel.counter == 0
    viewModel.loading.value = noPreviousLogin
}
