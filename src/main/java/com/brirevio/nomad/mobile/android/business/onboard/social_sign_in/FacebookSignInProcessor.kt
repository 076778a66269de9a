/*
 * Runs Facebook login for the welcome screen and hands the resulting access token, or null, to a
 * callback. launch installs a SignInTokenCallback, shows loading and starts the login. The
 * lifecycle's onCreate registers the shared CallbackManager with handlers that forward the token
 * on success and null on cancel or error. The handlers read tokenCallback only when they fire, so
 * launch must set it before the login answers.
 */
package com.brirevio.nomad.mobile.android.business.onboard.social_sign_in

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import app.crash.Logger
import app.onboard.welcome.SignInTokenCallback
import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment
import stubs.signin.FacebookLoginStandIn

class FacebookSignInProcessor : DefaultLifecycleObserver {

    /**
     * Receives the token on success and null on cancel or error. While this is null, answers are
     * logged but dropped.
     */
    var tokenCallback: ((token: String?) -> Unit)? = null

    /**
     * The same manager is passed both to the login call and to the callback registration, which
     * links the two.
     */
    val callbackManager = CallbackManager.Factory.create()

    /**
     * Opens Facebook Login for the welcome page; the token reaches its view model through
     * SignInTokenCallback.
     */
    fun launch(fragment: WelcomeFragment): Boolean {
        // Replaced on every launch, so only the most recent welcome fragment receives the answer.
        tokenCallback = SignInTokenCallback(fragment)
        fragment.showLoading()
        startLogin(fragment)
        // Always reports that the login was started.
        return true
    }

    /**
     * Requests only the email and public profile read permissions.
     */
    fun startLogin(fragment: Fragment) {
        // Facebook Login is a sign-in service: the stand-in answers (stubs/signin)
        FacebookLoginStandIn.logInWithReadPermissions(
            fragment,
            callbackManager,
            listOf("email", "public_profile")
        )
    }

    /**
     * Registration happens in onCreate, so it must run before any login answer arrives.
     */
    override fun onCreate(owner: LifecycleOwner) {
        FacebookLoginStandIn.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                Logger.info("facebook sign in cancelled")
                tokenCallback?.invoke(null)
            }

            override fun onError(error: FacebookException) {
                Logger.error("facebook sign in error", error)
                tokenCallback?.invoke(null)
            }

            override fun onSuccess(result: LoginResult) {
                val token = result.accessToken.token
                Logger.info("facebook sign in success")
                tokenCallback?.invoke(token)
            }
        })
    }
}
