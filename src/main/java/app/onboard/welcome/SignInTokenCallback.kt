/*
 * Receives the token used for Facebook sign-in: a non-null token starts facebookSignInContinuation
 * in the welcome view model's scope, while null only hides the loading indicator.
 */
package app.onboard.welcome

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment
import kotlinx.coroutines.launch

class SignInTokenCallback(private val fragment: WelcomeFragment) : (String?) -> Unit {
    override fun invoke(token: String?) {
        if (token != null) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { facebookSignInContinuation(viewModel, token) }
        } else {
            fragment.hideLoading()
        }
    }
}
