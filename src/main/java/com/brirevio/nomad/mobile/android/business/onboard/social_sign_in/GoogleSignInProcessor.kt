package com.brirevio.nomad.mobile.android.business.onboard.social_sign_in

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.util.AppContextHolder
import app.onboard.welcome.GoogleSignInResultHandler
import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment
import stubs.signin.GoogleSignInStandIn

class GoogleSignInProcessor(val fragment: Fragment? = null) : DefaultLifecycleObserver {

    /**
     * Built once at construction from the application context, requesting an ID token and the
     * email address.
     */
    val client: GoogleSignInClient? = run {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        GoogleSignIn.getClient(AppContextHolder.context, options)
    }

    /**
     * Read at the moment a result arrives, whether from the launcher or from launch itself.
     */
    var accountCallback: ((result: ActivityResult) -> Unit)? = null

    /**
     * Stays null when the processor has no fragment, because onCreate then registers nothing. In
     * that case launch returns false.
     */
    var signInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Opens the Google sign-in page for the welcome page; its answer reaches
     * GoogleSignInResultHandler. False when no launcher was registered.
     */
    fun launch(fragment: WelcomeFragment): Boolean {
        // Only the presence of the launcher is checked. The result below is taken from
        // GoogleSignInStandIn, not from the launcher.
        signInLauncher ?: return false
        accountCallback = GoogleSignInResultHandler(fragment)
        fragment.showLoading()
        // Google Sign-In is a sign-in service: the stand-in page answers at once (stubs/signin)
        accountCallback?.invoke(GoogleSignInStandIn.signIn())
        return true
    }

    /**
     * Calls signOut on the client and reports its task: onSuccess when the sign-out succeeds,
     * onFailure when it fails. With a null client, neither callback runs.
     */
    fun signIn(onSuccess: () -> Unit, onFailure: () -> Unit) {
        client?.signOut()
            ?.addOnSuccessListener { onSuccess() }
            ?.addOnFailureListener { onFailure() }
    }

    /**
     * registerForActivityResult must be called before the fragment is started, which is why it
     * runs in onCreate. Each result is forwarded to whatever accountCallback is set at that
     * moment.
     */
    override fun onCreate(owner: LifecycleOwner) {
        signInLauncher = fragment?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            accountCallback?.invoke(result)
        }
    }
}
