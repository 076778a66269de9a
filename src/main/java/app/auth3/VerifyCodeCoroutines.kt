package app.auth3

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The confirm button: sign-up and reset-password check the code first (navigationEvents), an
 * e-mail being completed is saved with it (messageEvents), and a two-step sign-in signs in with it
 * (dialogEvents).
 */
fun ResetPasswordViewModel.submit() {
    viewModelScope.launch {
        showLoading()
        when (flowType) {
            "complete_email" -> messageEvents.value = compositeDisposable.completeEmail(email, verifyCode)
            "sign_in" -> {
                var result = compositeDisposable.emailSignIn(email, password ?: "", verifyCode)
                if (CoreUtils.isSuccessState(result)) {
                    result = compositeDisposable.getProfile()
                    if (((result as? Result.Success<*>)?.value as? UserProfileModel)?.userId != null) {
                        compositeDisposable.saveLastLoginWay(1)
                    }
                }
                dialogEvents.value = result
            }
            else -> navigationEvents.value = compositeDisposable.checkOTP(email, verifyCode)
        }
        hideLoadingDelayed()
    }
}

/**
 * Creates the account once its code is confirmed and loads its profile, as every sign-in does; the
 * result goes to toastEvents.
 */
fun ResetPasswordViewModel.signUp() {
    viewModelScope.launch {
        showLoading()
        val nickname = listOfNotNull(firstName, lastName).joinToString(" ")
        var result = compositeDisposable.signUp(email, password ?: "", verifyCode, nickname, "", isSubscribeFeed)
        if (CoreUtils.isSuccessState(result)) result = compositeDisposable.getProfile()
        toastEvents.value = result
        hideLoadingDelayed()
    }
}

/**
 * Mails a new code and counts the wait before the next one down in resultCode; a failure is
 * shown like a wrong code.
 */
fun ResetPasswordViewModel.reSendCode() {
    viewModelScope.launch {
        showLoading()
        val result = compositeDisposable.requestOTP(email, flowType)
        hideLoadingDelayed()
        if (result !is Result.Success<*>) {
            navigationEvents.value = result
            return@launch
        }
        for (seconds in 60 downTo 0) {
            resultCode.value = seconds
            if (seconds > 0) delay(1000)
        }
    }
}
