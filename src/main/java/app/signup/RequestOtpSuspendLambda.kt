package app.signup

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import kotlinx.coroutines.launch

/**
 * Suspend body of SignUpViewModel.registerEmail(): requests a "sign_up" OTP for the
 * entered e-mail and publishes the result once the view model has handled the request.
 */
internal class RequestOtpSuspendLambda(private val viewModel: SignUpViewModel) {

    suspend fun run() {
        viewModel.showLoading()
        val result = viewModel.userRepository.requestOTP(viewModel.email, "sign_up")
        // This runs before the result is posted, so observers react only after the view model has
        // handled the request.
        viewModel.hideLoadingDelayed()
        @Suppress("UNCHECKED_CAST")
        viewModel.navigationEvents.setValue(result as Result<Any>)
    }

}

/** Asks for a sign-up code for the entered e-mail; the result goes to navigationEvents. */
fun SignUpViewModel.registerEmail() {
    viewModelScope.launch { RequestOtpSuspendLambda(this@registerEmail).run() }
}
