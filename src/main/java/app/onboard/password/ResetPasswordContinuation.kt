package app.onboard.password

import app.analytics.events.LoginTracker
import app.analytics.events.UpdatePasswordEvent
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.ResetPasswordRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel

// Main continuation function for reset password viewModel
internal suspend fun ResetPasswordViewModel.resetPasswordContinuation() {
    // Without both values no request is sent, no loader appears and nothing navigates.
    if (email == null || verifyCode == null) return

    showLoading()

    var result: Result<Any> = repository.resetPassword(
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

    hideLoading()

    // Both the tracked flag and the navigation use the last result: the profile one if it was
    // fetched.
    LoginTracker
        .instance
        .a(
            "Password_Reset",
            UpdatePasswordEvent(CoreUtils.isSuccessState(result))
        )

    (navigateEvents as SingleLiveEvent<Result<Any>>).value = result
}
