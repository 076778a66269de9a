/*
 * Screen that waits until the user's login status is synced before going back to the previous
 * destination. In onCreate, when no access token is stored, it blocks to run checkAndRefresh with
 * the whenCheckout argument. The view model's events then decide each step: either the stored
 * token is handed to the session view model and the screen navigates up, or observeLoginStatus
 * keeps watching. The check continuation starts in setupViews and runs again on each confirm tap.
 */
package com.brirevio.nomad.mobile.android.business.onboard.welcome

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.launchWhenStarted
import app.onboard.welcome.checkLoginStatusCheckContinuation
import app.onboard.welcome.CheckLoginStatusFragmentArgs
import app.onboard.welcome.CheckLoginStatusViewModel
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentCheckLoginBinding
import kotlinx.coroutines.runBlocking
import app.user2.UserRepository

class CheckLoginStatusFragment : BaseFragment<FragmentCheckLoginBinding>() {

    val navArgs by navArgs<CheckLoginStatusFragmentArgs>()

    val viewModel by viewModels<CheckLoginStatusViewModel>()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        val headerView = layoutInflater.inflate(R.layout.fragment_check_login, container, false)
        container.addView(headerView)

        return FragmentCheckLoginBinding.bind(headerView)
    }

    /**
     * Clears the shared session status and message first, so observers of the session view model
     * see null instead of values left over from this screen.
     */
    override fun onBackPressed() {
        sessionViewModel().mutableStatus.value = null
        sessionViewModel().mutableMessage.value = null
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the stored token synchronously before the fragment is created
        runBlocking {
            // checkAndRefresh runs only when no token is stored. If a token exists, creation goes
            // on without it.
            if (UserRepository().getAccessToken() == null) {
                checkAndRefresh(navArgs.whenCheckout)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        viewModel.eventLiveDataPublic.observe(viewLifecycleOwner) {
            // When the status is synced, the token is read again in a blocking call and stored as
            // the session access key before going up. Otherwise the event value goes to
            // observeLoginStatus in a started-state coroutine.
            if (viewModel.hasSyncedLoginStatus()) {
                sessionViewModel().setAccessKey(runBlocking { UserRepository().getAccessToken() })
                navigateUp()
            } else {
                launchWhenStarted { observeLoginStatus(it) }
            }
        }
    }

    override fun setupViews() {
        hideTopBanner()
        // The confirm button runs the check again
        binding.confirmBtn.setOnClickListener {
            launchWhenStarted { checkLoginStatusCheckContinuation(this@CheckLoginStatusFragment) }
        }

        binding.tvTitle.text = getString(R.string.check_login)
        binding.tvPrompt.text = ""

        // Starts the first check as soon as the views are set up, without waiting for the confirm
        // button.
        launchWhenStarted { checkLoginStatusCheckContinuation(this@CheckLoginStatusFragment) }
    }
}
