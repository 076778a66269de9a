/*
 * Routes the login check screen when an access token is stored: an unsynced status shows the
 * loading view and starts the profile sync, while a synced one hands the token to the session view
 * model and navigates up.
 */
package app.onboard.welcome

import android.view.View
import androidx.lifecycle.viewModelScope
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.databinding.FragmentCheckLoginBinding
import com.brirevio.nomad.mobile.android.business.onboard.welcome.CheckLoginStatusFragment
import kotlinx.coroutines.launch

suspend fun checkLoginStatusCheckContinuation(fragment: CheckLoginStatusFragment) {
    // With no stored token the function returns without touching the screen.
    if (UserRepository().getAccessToken() != null) {
        if (!fragment.viewModel.hasSyncedLoginStatus()) {
            fragment.binding.loadingView.visibility = View.VISIBLE
            val loginStatusViewModel = fragment.viewModel
            // The sync runs in the view model's scope, so it is tied to the view model's lifetime
            // rather than to this call.
            loginStatusViewModel.viewModelScope.launch { syncLoginStatusContinuation(loginStatusViewModel) }
        } else {
            fragment.sessionViewModel().setAccessKey(UserRepository().getAccessToken())
            fragment.navigateUp()
        }
    }
}
