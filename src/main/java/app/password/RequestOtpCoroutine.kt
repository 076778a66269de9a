package app.password

import app.analytics.events.AnalyticsManager
import app.analytics.events.PasswordResetBuilder
import app.util2.CoreUtils

class RequestOtpCoroutine(private val viewModel: UpdatePasswordViewModel, private val email: String) {
    suspend fun run() {
        val result = viewModel.events.requestOtp(
            email,
            "reset_password"
        )
        // Analytics records whether the request succeeded before the result reaches observers.
        AnalyticsManager.USER_PROFILE.a("Account_Setting_Forgot_Password", PasswordResetBuilder(CoreUtils.isSuccessState(result)))
        viewModel.mutableMessages.value = result
    }
}
