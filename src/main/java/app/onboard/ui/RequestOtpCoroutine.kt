package app.onboard.ui

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.email.EmailSanitizer
import kotlinx.coroutines.launch

suspend fun InputEmailViewModel.requestOtp(actionType: String) {
    showLoading()

    // The stored email and the flow's action type go to the request.
    val result = disposables.requestOTP(this.email, actionType)

    // Loading is hidden before the result event is posted.
    hideLoadingDelayed()
    @Suppress("UNCHECKED_CAST")
    events.value = result as app.clicklisteners.Result<Any>
}

/**
 * Checks the e-mail's form as sign-in does (isLoading carries the check, errors the message); a
 * well-formed one is sent a code for [actionType].
 */
fun InputEmailViewModel.checkEmail(actionType: String) {
    val emailError = EmailSanitizer.validate(email)
    isLoading.value = TextUtils.isEmpty(emailError)
    errors.value = listOfNotNull(emailError)
    if (emailError == null) {
        viewModelScope.launch { requestOtp(actionType) }
    }
}
