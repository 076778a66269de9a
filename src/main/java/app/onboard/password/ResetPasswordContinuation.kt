package app.onboard.password

import app.analytics.events.LoginTracker
import app.analytics.events.UpdatePasswordEvent
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.clicklisteners.getString
import app.clicklisteners.SingleLiveEvent
import app.password.PasswordValidator
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ResetPasswordRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import kotlinx.coroutines.launch

// Main continuation function for reset password viewModel
internal suspend fun ResetPasswordViewModel.resetPasswordContinuation() {
    // Without both values no request is sent, no loader appears and nothing navigates.
    if (email == null || verifyCode == null) return

    showLoading()

    var result: Result<Any?> = repository.resetPassword(
        email!!,
        confirmPassword,
        verifyCode!!
    )

    if (result is Result.Success && result.data is ResetPasswordRspModel) {
        val resetPasswordData = result.data as ResetPasswordRspModel

        // The profile is fetched only when the reset returned an access token.
        if (resetPasswordData.accessToken != null) {
            // The profile result takes the place of the reset result from here on
            result = repository.getProfile()

            if (result is Result.Success && result.data is UserProfileModel) {
                val profileData = result.data as UserProfileModel

                // The login way is saved only when the profile carries a userId.
                if (profileData.userId != null) {
                    repository.saveLastLoginWay(1)
                }
            }
        }
    }

    hideLoadingDelayed()

    // Both the tracked flag and the navigation use the last result: the profile one if it was
    // fetched.
    LoginTracker
        .a(
            "Password_Reset",
            UpdatePasswordEvent(CoreUtils.isSuccessState(result))
        )

    @Suppress("UNCHECKED_CAST")
    (navigateEvents as SingleLiveEvent<Result<Any?>>).value = result
}

/**
 * The submit button: the new password must meet the rules (passwordValid) and the confirmation
 * match it (success); the messages go to errors. Passwords that pass are saved: reset with the
 * e-mailed code, or updated when the old password is known.
 */
fun ResetPasswordViewModel.validateAll() {
    val messages = mutableListOf<String>()
    val ruleError = PasswordValidator.validateRuleOne(newPassword) ?: PasswordValidator.validateRuleTwo(newPassword)
    passwordValid.value = ruleError == null
    ruleError?.let { messages.add(it) }
    success.value = newPassword == confirmPassword
    if (newPassword != confirmPassword) messages.add(getString(R.string.reset_password_not_match))
    if (messages.isNotEmpty()) {
        errors.value = messages
        return
    }
    viewModelScope.launch {
        if (oldPassword == null) resetPasswordContinuation() else updatePasswordContinuation()
    }
}
