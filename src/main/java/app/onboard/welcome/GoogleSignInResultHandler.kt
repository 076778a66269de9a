/*
 * Handles the activity result of the Google sign-in intent by reading the account's ID token and
 * starting googleSignInContinuation in the welcome view model's scope, or hiding loading when the
 * token is null. An ApiException hides loading, logs the status code with a readable message and,
 * unless the user cancelled, shows an error dialog.
 */
package app.onboard.welcome

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.crash.Logger
import app.error.ErrorMessageMapper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment
import kotlinx.coroutines.launch
import stubs.signin.GoogleSignInStandIn

class GoogleSignInResultHandler(private val fragment: WelcomeFragment) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val task = GoogleSignInStandIn.getSignedInAccountFromIntent(result.data)
        try {
            val idToken = task.getResult(ApiException::class.java).idToken
            if (idToken != null) {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { googleSignInContinuation(viewModel, idToken) }
            } else {
                fragment.hideLoading()
            }
        } catch (e: ApiException) {
            fragment.hideLoading()
            // Codes 12500 to 12502 get fixed texts and any other code uses the Play services
            // status string; for example, 12502 is logged and shown as "Sign-in in progress".
            val statusMessage = when (e.statusCode) {
                12501 -> "Sign in action cancelled"
                12500 -> "A non-recoverable sign in failure occurred"
                12502 -> "Sign-in in progress"
                else -> CommonStatusCodes.getStatusCodeString(e.statusCode)
            }
            Logger.error("google sign in exception, code:${e.statusCode}, msg:$statusMessage")
            // 用户主动取消时不提示
            if (e.statusCode != 12501) {
                // The dialog has only an OK button, and pressing it runs no action.
                fragment.createDialog(
                    title = ErrorMessageMapper.unknownError.title,
                    message = statusMessage,
                    positiveTextRes = R.string.common_ok,
                    onPositiveClick = null
                )
            }
        }
    }
}
