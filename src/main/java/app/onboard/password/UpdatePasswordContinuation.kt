package app.onboard.password

import app.analytics.events.PasswordUpdateBuilder
import app.analytics.events.ProfileEvents
import app.util2.CoreUtils

internal suspend fun ResetPasswordViewModel.updatePasswordContinuation() {
    // Without an old password this returns before any loader, request or toast.
    val password = oldPassword ?: return

    showLoading()

    val resultUpdateProfile = repository.updatePassword(
        password,
        newPassword
    )

    hideLoading()

    ProfileEvents.instance.a(
        "Account_Setting_PasswordUpdate_Complete",
        PasswordUpdateBuilder(CoreUtils.isSuccessState(resultUpdateProfile))
    )

    // Success and failure results both reach the toast.
    toastEvents.value = resultUpdateProfile
}
