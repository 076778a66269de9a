/*
 * Shows a sign-up greeting with the first name from the navigation arguments and ignores back
 * presses. After a fixed wait it moves on to the edit account graph.
 */
package com.brirevio.nomad.mobile.android.business.onboard.hooray

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.databinding.FragmentSignUpHoorayBinding
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.delay
import signup.SignUpHoorayFragmentArgs

internal class SignUpHoorayFragment : BaseFragment<FragmentSignUpHoorayBinding>() {

    private val args by navArgs<SignUpHoorayFragmentArgs>()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_sign_up_hooray,
            layout,
            false,
        )
        layout.addView(view)
        return FragmentSignUpHoorayBinding.bind(view)
    }

    /**
     * Back does nothing, so the timed navigation below is the only way off this screen.
     */
    override fun onBackPressed() {
        // Disable back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchWhenStarted {
            // The 3000 ms wait keeps the greeting on screen for three seconds before the
            // navigation below runs.
            delay(3000)

            val isEdit = false
            navigateSafely(
                R.id.action_signUpHoorayFragment_to_edit_account_graph,
                Bundle().apply {
                    // The destination reads this flag under the key "isEdit". From this screen it
                    // is always false.
                    putBoolean("isEdit", isEdit)
                },
                R.id.welcomeFragment,
                true,
            )
        }
    }

    override fun setupViews() {
        resetHeader()
        val binding = binding
        // The string resource is a template, and args.firstName is passed as its format argument
        // to fill it.
        binding.titleText.text = getFormattedString(R.string.hooray_sign_up_desc, args.firstName)
    }
}
