/*
 * A no-argument callback that sets the welcome view model's loading state to true.
 */
package app.onboard.welcome

import com.brirevio.nomad.mobile.android.business.onboard.welcome.WelcomeFragment

class ShowLoadingAction(private val fragment: WelcomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loading.value = true
    }
}
