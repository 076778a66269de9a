/*
 * Finishes a Facebook sign-in: the access token goes to the event bus sign-in, a successful
 * sign-in is followed by a profile fetch, and whichever result ends the flow is posted to
 * eventLiveData. Only when both calls succeed does it save login way 3 (if the profile has a user
 * id), log a signup or login start, and register the messaging token.
 */
package app.onboard.welcome

import app.analytics.events.LoginTracker
import app.analytics.events.SignupTargetBuilder
import app.analytics.events.UserPropertyRule
import app.clicklisteners.Result
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.SocialSignInRspModel
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService

suspend fun facebookSignInContinuation(viewModel: WelcomeViewModel, accessToken: String) {
    val signInResult = viewModel.eventBus.facebookSignIn(accessToken)
    if (CoreUtils.isSuccessState(signInResult)) {
        val profileResult = viewModel.eventBus.getProfile()
        if (CoreUtils.isSuccessState(profileResult)) {
            val customerId = (profileResult as? Result.Success<*>)?.value?.let { (it as? UserProfileModel)?.userId }
            if (customerId != null) {
                viewModel.eventBus.saveLastLoginWay(3)
            }
            // Any result that is not a Success holding a SocialSignInRspModel with newlySignedUp
            // true counts as a returning user.
            val isNewUser =
                (signInResult as? Result.Success<*>)?.value?.let { (it as? SocialSignInRspModel)?.newlySignedUp == true }
                    ?: false
            if (isNewUser) {
                UserPropertyRule.INSTANCE.a("Signup_Start", SignupTargetBuilder("Facebook"))
            } else {
                LoginTracker.trackLoginStart("Facebook", true)
            }
            viewModel.eventLiveData.value = signInResult
            // 登录/注册成功后，刷新 firebase token
            MyFirebaseMessagingService.token?.let { viewModel.actionQueue.registerToken(it) }
        } else {
            LoginTracker.trackLoginStart("Facebook", false)
            viewModel.eventLiveData.value = profileResult
        }
    } else {
        // A failed sign-in posts its own result and logs no tracking event.
        viewModel.eventLiveData.value = signInResult
    }
}
