/*
 * Requests an OTP for a password reset. The run suspends on viewModel.events.requestOTP with the
 * fixed purpose reset_password. It then logs an analytics event whose builder receives whether the
 * result is a success state, and finally publishes the result to mutableMessages. requestOtp
 * starts this in viewModelScope.
 */
package app.password

import androidx.lifecycle.viewModelScope
import app.analytics.events.ProfileEvents
import app.analytics.events.PasswordResetBuilder
import app.util2.CoreUtils
import kotlinx.coroutines.launch

class RequestOtpCoroutine(private val viewModel: UpdatePasswordViewModel, private val email: String) {
    suspend fun run() {
        val result = viewModel.events.requestOTP(
            email,
            "reset_password"
        )
        ProfileEvents.a("Account_Setting_Forgot_Password", PasswordResetBuilder(CoreUtils.isSuccessState(result)))
        // Published only after the analytics call returns.
        viewModel.mutableMessages.value = result
    }
}

/** Sends a reset code to [email]; the result goes to mutableMessages. */
fun UpdatePasswordViewModel.requestOtp(email: String) {
    viewModelScope.launch { RequestOtpCoroutine(this@requestOtp, email).run() }
}
