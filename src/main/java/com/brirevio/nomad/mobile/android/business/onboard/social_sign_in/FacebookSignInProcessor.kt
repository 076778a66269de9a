package com.brirevio.nomad.mobile.android.business.onboard.social_sign_in

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import logging.AppLogger

/**
 * Must be added as a lifecycle observer so that onCreate registers the callback on callbackManager
 * before any login result arrives.
 */
class FacebookSignInProcessor : DefaultLifecycleObserver {

    /**
     * Receives the access token on success and null on cancel or error. If it is unset, the
     * outcome is dropped.
     */
    var tokenCallback: ((token: String?) -> Unit)? = null

    /**
     * The same manager is passed to login and to registration so that results reach the registered
     * callback.
     */
    val callbackManager = CallbackManager.Factory.create()

    fun startLogin(fragment: Fragment) {
        LoginManager.getInstance().logInWithReadPermissions(
            fragment,
            callbackManager,
            listOf("email", "public_profile")
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                AppLogger.log()
                tokenCallback?.invoke(null)
            }

            override fun onError(error: FacebookException) {
                AppLogger.log()
                tokenCallback?.invoke(null)
            }

            override fun onSuccess(result: LoginResult) {
                val token = result.accessToken.token
                AppLogger.log()
                tokenCallback?.invoke(token)
            }
        })
    }
}
