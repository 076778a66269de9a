/*
 * When the old password is known, sends the old and new passwords to the repository update while
 * loading is shown. It then logs whether the update succeeded and publishes the result through
 * toastEvents.
 */
package app.onboard.password

import app.analytics.events.PasswordUpdateBuilder
import app.analytics.events.ProfileEvents
import app.clicklisteners.Result
import app.util2.CoreUtils

internal suspend fun ResetPasswordViewModel.updatePasswordContinuation() {
    val password = oldPassword ?: return

    showLoading()

    val resultUpdateProfile = repository.updatePassword(
        password,
        newPassword
    )

    hideLoadingDelayed()

    ProfileEvents.a(
        "Account_Setting_PasswordUpdate_Complete",
        PasswordUpdateBuilder(CoreUtils.isSuccessState(resultUpdateProfile))
    )

    @Suppress("UNCHECKED_CAST")
    toastEvents.value = resultUpdateProfile as Result<Any>
}
