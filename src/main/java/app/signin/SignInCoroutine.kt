package app.signin

import androidx.lifecycle.viewModelScope
import app.analytics.events.EmailSigninEvent
import app.analytics.events.LoginTracker
import app.analytics.events.SigninResultEvent
import app.clicklisteners.Result
import app.error.AppError
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.SignInRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import kotlinx.coroutines.launch

fun SignInWithEmailViewModel.signIn() {
    viewModelScope.launch {
        onSignInStart()
        LoginTracker.tracker.a("Login_Start", EmailSigninEvent(email))
        var result: DomainResult<*> = tokenStore.emailSignIn(email, password, null)
        val sRsp = (result as? DomainResult.Success<*>)?.data as? SignInRspModel
        // With two-step verification pending or no token, result stays the sign-in response.
        if ((sRsp?.twoStepVerification == true) || sRsp?.accessToken == null) {
            // Two-step verification pending or no access token: profile and push token are skipped
        } else {
            // This replaces the sign-in result, so observers receive the profile outcome instead.
            result = tokenStore.getProfile()
            val gRsp = (result as? DomainResult.Success<*>)?.data as? UserProfileModel
            if (gRsp?.userId != null) {
                // Login way 1 is stored only when the profile carries a user id.
                tokenStore.saveLastLoginWay(1)
            }
            MyFirebaseMessagingService.token?.apply { analytics.sendToken(this) }
        }
        onSignInComplete()
        var err: String? = null
        if (result is DomainResult.Failure) {
            // Only API errors contribute a message; other failures report a null error.
            err = ((result as DomainResult.Failure).exception as? AppError.ApiErrorException)?.message
        }
        val isSuccess = CoreUtils.isSuccessState(result)
        LoginTracker.tracker.a(
            "Login_With_Email",
            SigninResultEvent(isSuccess, error = err)
        )
        signInResult.value = result
    }
}
