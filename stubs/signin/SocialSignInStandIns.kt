/*
 * Stands in for the Google Sign-In page (play-services-auth) and Facebook Login (facebook-login):
 * neither service can be reached here. Each sign-in answers at once with a token for an account
 * that the stand-in backend's user/social_sign_in accepts ("google:<email>" / "facebook:<email>"),
 * or answers cancelled when a test sets [cancelled].
 */
package stubs.signin

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

object SocialSignIn {
    /** The e-mail of the account the Google stand-in signs in. */
    @JvmField var googleEmail: String = "google.traveller@example.com"

    /** The e-mail of the account the Facebook stand-in signs in. */
    @JvmField var facebookEmail: String = "facebook.traveller@example.com"

    /** When true, both services answer as if the user closed the sign-in page. */
    @JvmField var cancelled: Boolean = false
}

/** The Google sign-in page and GoogleSignIn.getSignedInAccountFromIntent. */
object GoogleSignInStandIn {
    private const val EXTRA_ID_TOKEN = "idToken"

    /** What the sign-in page hands back to the activity-result callback. */
    fun signIn(): ActivityResult =
        if (SocialSignIn.cancelled) ActivityResult(Activity.RESULT_CANCELED, null)
        else ActivityResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ID_TOKEN, "google:" + SocialSignIn.googleEmail))

    class Account(val idToken: String?)

    class SignInTask(private val data: Intent?) {
        /** Throws ApiException with SIGN_IN_CANCELLED (12501) when the page was closed. */
        fun <X : Throwable> getResult(exceptionType: Class<X>): Account {
            val token = data?.getStringExtra(EXTRA_ID_TOKEN)
                ?: throw ApiException(Status(12501))
            return Account(token)
        }
    }

    fun getSignedInAccountFromIntent(data: Intent?): SignInTask = SignInTask(data)

}

/** LoginManager's registerCallback and logInWithReadPermissions. */
object FacebookLoginStandIn {
    private val callbacks = HashMap<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val callback = callbacks[callbackManager] ?: return
        if (SocialSignIn.cancelled) {
            callback.onCancel()
            return
        }
        val token = AccessToken(
            "facebook:" + SocialSignIn.facebookEmail, "stand-in", SocialSignIn.facebookEmail,
            permissions, null, null, null, null, null, null
        )
        callback.onSuccess(LoginResult(token, null, permissions.toSet(), emptySet()))
    }
}
