/*
 * Runs e-mail sign-in in the view model's scope: sign in through tokenStore, then fetch the
 * profile and register the push token only when an access token arrives without two-step
 * verification. The last tokenStore result is tracked and published through events.
 */
package app.signin

import androidx.lifecycle.viewModelScope
import app.analytics.events.EmailSigninEvent
import app.analytics.events.LoginTracker
import app.analytics.events.SigninResultEvent
import app.clicklisteners.Result
import app.error.ActionResult
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.SignInRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import kotlinx.coroutines.launch

fun SignInViewModel.signIn() {
    viewModelScope.launch {
        showLoading()
        LoginTracker.a("Login_Start", EmailSigninEvent(email))
        var result: Result<*> = tokenStore.emailSignIn(email, password, "")
        val sRsp = (result as? Result.Success<*>)?.data as? SignInRspModel
        // A failed sign-in leaves sRsp null, so this branch keeps the sign-in failure as the
        // result.
        if ((sRsp?.twoStepVerification == true) || sRsp?.accessToken == null) {
            // Two-step verification pending or no access token: profile and push token are skipped
        } else {
            // Overwriting result means a failed profile fetch is reported as failure even after a
            // successful sign-in.
            result = tokenStore.getProfile()
            val gRsp = (result as? Result.Success<*>)?.data as? UserProfileModel
            if (gRsp?.userId != null) {
                tokenStore.saveLastLoginWay(1)
            }
            MyFirebaseMessagingService.token?.apply { analytics.registerToken(this) }
        }
        hideLoadingDelayed()
        var err: String? = null
        if (result is Result.Failure) {
            // Only ApiErrorException messages are tracked; any other failure gives a null
            // failureMessage.
            err = (result.exception as? ActionResult.ApiErrorException)?.message
        }
        val isSuccess = CoreUtils.isSuccessState(result)
        LoginTracker.a(
            "Login_With_Email",
            SigninResultEvent(isSuccess, failureMessage = err)
        )
        // The cast only changes the generic type so the result can be assigned to events.
        @Suppress("UNCHECKED_CAST")
        events.value = result as Result<Any>
    }
}
