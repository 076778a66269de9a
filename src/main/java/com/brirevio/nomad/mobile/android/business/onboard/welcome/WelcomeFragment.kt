/*
 * Shows a welcome screen that switches between a sign-up and a sign-in presentation, and offers
 * email, Google and Facebook entry points plus a close or skip action. onCreate builds the two
 * social sign-in processors and the permission manager and registers each as a lifecycle observer.
 * setupViews wires the click handlers and asks the view model to check notification permission.
 * setupObservers applies the auth mode, passes sign-in results to the navigation and result
 * handlers, and requests the permission when the check reports false. isSignUpMode is written by
 * the mode observer and read by the skip action to pick which analytics event to log.
 */
package com.brirevio.nomad.mobile.android.business.onboard.welcome

import app.analytics.events.LoginTracker
import app.analytics.events.UserPropertyRule
import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.databinding.FragmentWelcomeBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.onboard.social_sign_in.FacebookSignInProcessor
import com.brirevio.nomad.mobile.android.business.onboard.social_sign_in.GoogleSignInProcessor
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString as stringRes
import app.clicklisteners.handleResult
import app.ui.drawable.GradientBuilder
import app.onboard.welcome.WelcomeFragmentArgs
import app.onboard.welcome.WelcomeViewModel
import app.onboard.welcome.checkNotificationPermission

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding>() {
    companion object {
        /**
         * Passed to bindAuthModeButton, where 0 selects the sign-up-with-email branch.
         */
        @JvmField
        val PLACEHOLDER_CODE = 0
    }

    val viewModel: WelcomeViewModel by viewModels()
    /**
     * These three lateinit fields are assigned in onCreate; any click handler or setup step that
     * reads one before then throws.
     */
    lateinit var googleSignInProcessor: GoogleSignInProcessor
    lateinit var facebookSignInProcessor: FacebookSignInProcessor
    lateinit var permissionManager: PermissionManager

    /**
     * whenCheckout picks the checkout titles and the close label in place of skip.
     */
    private val args by navArgs<WelcomeFragmentArgs>()

    /**
     * Starts true and is overwritten each time booleanLiveDataPublic emits.
     */
    var isSignUpMode = true

    /**
     * Inflates without attaching, then adds the view by hand, so the returned binding wraps the
     * exact view now inside the container.
     */
    override fun inflateContent(layout: FrameLayout): FragmentWelcomeBinding {
        val view = layoutInflater.inflate(R.layout.fragment_welcome, layout, false)
        layout.addView(view)
        // bind() fails fast with the missing view's resource name
        return FragmentWelcomeBinding.bind(view)
    }

    /**
     * Called only on entering sign-up mode; the sign-in branch only ever makes a tip visible, so
     * this is what clears a tip left over from sign-in.
     */
    private fun hideLastLoginTips() {
        binding!!.tvEmailLastLoginTip.visibility = View.GONE
        binding!!.tvFacebookLastLoginTip.visibility = View.GONE
        binding!!.tvGoogleLastLoginTip.visibility = View.GONE
    }

    override fun setupViews() {
        resetHeader()
        // One builder is applied to all three tip views so they share the same stroke and corner
        // styling.
        val gradientBuilder = GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            setStrokeWidthRes(R.dimen.line)
            setStrokeColorRes(R.color.primary_text)
            setCornerRadiiDimen(R.dimen.XXS, R.dimen.XXS, bottomRight = R.dimen.XXS)
        }
        gradientBuilder.applyTo(binding!!.tvGoogleLastLoginTip)
        gradientBuilder.applyTo(binding!!.tvFacebookLastLoginTip)
        gradientBuilder.applyTo(binding!!.tvEmailLastLoginTip)

        //region close / skip
        addTextAction(if (args.whenCheckout) R.string.welcome_close else R.string.sign_up_skip) {
            // Clears session status and message, logs the skip event for the current mode, then
            // runs onBackPressed, which clears them again and posts the fragment result.
            sessionViewModel().mutableStatus.value = null
            sessionViewModel().mutableMessage.value = null
            if (isSignUpMode) {
                UserPropertyRule.INSTANCE.a("Signup_Skip") {}
            } else {
                LoginTracker.a("Login_Skip") {}
            }
            onBackPressed()
        }
        //endregion

        binding!!.ivFacebook.setOnClickListener {
            // launch returning false means sign-in could not start, so only a
            // connection-unavailable snackbar is shown.
            if (!facebookSignInProcessor.launch(this)) {
                showSnackbar(getString(R.string.general_sign_in_error_connection_unavailable))
            }
        }
        binding!!.ivGoogle.setOnClickListener {
            if (!googleSignInProcessor.launch(this)) {
                showSnackbar(getString(R.string.general_sign_in_error_connection_unavailable))
            }
        }

        // The check runs only when POST_NOTIFICATIONS is not yet granted; its answer arrives
        // through booleanEventPublic.
        if (!permissionManager.hasAllPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
            viewModel.checkNotificationPermission()
        }
    }

    override fun setupObservers() {
        // true means sign-up mode, false means sign-in mode.
        viewModel.booleanLiveDataPublic.observe(viewLifecycleOwner) {
            if (it) {
                isSignUpMode = true
                hideLastLoginTips()
                if (args.whenCheckout) {
                    binding!!.tvTitle.text = stringRes(R.string.welcome_checkout_sign_up_title)
                    binding!!.tvDesc.text = stringRes(R.string.welcome_checkout_desc)
                } else {
                    binding!!.tvTitle.text = stringRes(R.string.welcome_sign_up_title)
                    binding!!.tvDesc.text = stringRes(R.string.welcome_desc)
                }
                // The same string is inserted into the formatted sentence and then searched for by
                // setHintLink, so it becomes the clickable part.
                val hintText = stringRes(R.string.welcome_go_sign_in)
                setHintLink(getFormattedString(R.string.welcome_hint_have_account, hintText), hintText) {
                    viewModel.toggleAuthMode()
                }

                UserPropertyRule.INSTANCE.a("Signup_View") {}
                // PLACEHOLDER_CODE is 0, so the button becomes sign up with email.
                bindAuthModeButton(PLACEHOLDER_CODE)
            } else {
                isSignUpMode = false
                // show the tip next to the method used for the last login
                when (viewModel.lastLoginType) {
                    1 -> binding!!.tvEmailLastLoginTip.visibility = View.VISIBLE
                    2 -> binding!!.tvGoogleLastLoginTip.visibility = View.VISIBLE
                    3 -> binding!!.tvFacebookLastLoginTip.visibility = View.VISIBLE
                }
                if (args.whenCheckout) {
                    binding!!.tvTitle.text = stringRes(R.string.welcome_checkout_sign_in_title)
                    binding!!.tvDesc.text = stringRes(R.string.welcome_checkout_desc)
                } else {
                    binding!!.tvTitle.text = stringRes(R.string.welcome_sign_in_title)
                    binding!!.tvDesc.text = stringRes(R.string.welcome_desc)
                }
                val hintText = stringRes(R.string.welcome_go_sign_up)
                setHintLink(getFormattedString(R.string.welcome_hint_no_have_account, hintText), hintText) {
                    viewModel.toggleAuthMode()
                }

                // Mode 1 makes the button sign in with email.
                bindAuthModeButton(1)
            }
        }

        viewModel.eventLiveDataPublic.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(
                SocialSignInNavigation(result, this),
                WelcomeResultObserver(this)
            )
        }

        viewModel.booleanEventPublic.observe(viewLifecycleOwner) {
            if (!it) {
                // The request runs only on API 33 and later, where POST_NOTIFICATIONS is a runtime
                // permission; on older versions a false result does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionManager.requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        denialInfo = PermissionManager.DenialInfo(
                            stringRes(R.string.main_page_notification_denied_dialog_title),
                            stringRes(R.string.main_page_notification_denied_dialog_content)
                        )
                    )
                }
            }
        }
    }

  /**
   * Spans the first match of target in full; target must appear in full. For example, with "Have
   * an account? Sign in" and "Sign in", left is 17 and right is 24. The click listener covers the
   * whole TextView, so a tap anywhere on it toggles the mode.
   */
  private fun setHintLink(full: String, target: String, onClick: () -> Unit) {
        val left = full.indexOf(target, 0)
        val right = left + target.length
        val ssb = SpannableStringBuilder(full)
        applyClickableSpan(ssb, left, right, R.color.primary_text, binding!!.tvAccountHint)
        binding!!.tvAccountHint.setOnClickListener { onClick() }
    }

  /**
   * Each call replaces the button's listener, so switching modes also switches where it navigates;
   * any mode other than 0 or 1 leaves the button as it was.
   */
  private fun bindAuthModeButton(mode: Int) {
        when {
            mode == 0 -> {
                binding!!.cbConfirm.setText(R.string.sign_up_with_email)
                binding!!.cbConfirm.setOnClickListener { navigateSafely(R.id.action_welcomeFragment_to_inputNameFragment) }
            }
            mode == 1 -> {
                binding!!.cbConfirm.setText(R.string.sign_in_with_email)
                binding!!.cbConfirm.setOnClickListener { navigateSafely(R.id.action_welcomeFragment_to_signInWithEmailFragment) }
            }
        }
    }

    /**
     * Each helper is added as a lifecycle observer right after it is built, so it follows this
     * fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleSignInProcessor = GoogleSignInProcessor(this)
        lifecycle.addObserver(googleSignInProcessor)
        facebookSignInProcessor = FacebookSignInProcessor()
        lifecycle.addObserver(facebookSignInProcessor)
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)
    }

    /**
     * The empty bundle is posted under the request key before navigateUp, so a listener registered
     * for that key receives it as this screen closes.
     */
    override fun onBackPressed() {
        sessionViewModel().mutableStatus.value = null
        sessionViewModel().mutableMessage.value = null

        setFragmentResult("JUMP_LAST_PAGE_REQUEST_KEY_NOT_REQUIRE_LOGIN", Bundle())
        navigateUp()
    }
}
