package app.onboard.welcome

import androidx.lifecycle.viewModelScope
import app.kvstore.KVVisitor
import kotlinx.coroutines.launch

fun WelcomeViewModel.loadLoginInfo() {
    viewModelScope.launch { loginInfoContinuation(this@loadLoginInfo) }
}

suspend fun loginInfoContinuation(viewModel: WelcomeViewModel) {
    // A stored value of 0 means no previous login, which shows the sign-up mode.
    viewModel.lastLoginType = KVVisitor.getInt("lastLoginWay")
    val noPreviousLogin = viewModel.lastLoginType == 0
    viewModel.booleanLiveData.value = noPreviousLogin
}
