/*
 * Lets the user enter a four-character verification code and drives the ResetPasswordViewModel
 * from it. setupViews copies the navigation arguments into the view model, sets the button label
 * by flow type and wires the input, confirm and resend controls. setupObservers then reacts to the
 * view model's LiveData streams: the resend countdown, the result of submitting the code, and
 * three event streams passed to handler objects. The flow type string set in setupViews also
 * decides, later, what a successful submit does.
 */
package com.brirevio.nomad.mobile.android.business.onboard.verify_code

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.handleResult
import app.clicklisteners.setHtmlText
import app.clicklisteners.setTextColorRes
import app.auth3.ResetPasswordViewModel
import app.auth3.reSendCode
import app.auth3.signUp
import app.auth3.submit
import app.auth3.VerifyCodeFragmentArgs
import app.auth3.VerifyCodeToResetPasswordAction
import app.error.ActionResult
import app.error.ErrorMessageMapper
import com.brirevio.nomad.mobile.android.databinding.FragmentVerifyBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.brirevio.nomad.mobile.android.ui.RectInputView
import java.util.Locale

/**
 * Screen where the user enters the verification code sent to their email.
 */
class VerifyCodeFragment : BaseFragment<FragmentVerifyBinding>() {
    /**
     * Scoped to this fragment, so the fields set below and the results of submit, reSendCode and
     * signUp all live in this one instance.
     */
    val viewModel: ResetPasswordViewModel by viewModels()
    /**
     * Read lazily from the fragment's arguments bundle on first access in setupViews.
     */
    private val verifyCodeFragmentArgs: VerifyCodeFragmentArgs by navArgs()

    override fun setupViews() {

       // These copies must come before the when block and the click handlers, which read flowType,
       // email and the other fields from the view model and not from the arguments.
       viewModel.flowType = verifyCodeFragmentArgs.verificationType
        viewModel.email = verifyCodeFragmentArgs.email
        viewModel.password = verifyCodeFragmentArgs.password
        viewModel.firstName = verifyCodeFragmentArgs.firstName
        viewModel.lastName = verifyCodeFragmentArgs.lastName
        viewModel.isSubscribeFeed = verifyCodeFragmentArgs.subscribeFeed

        // Any flow type not listed here keeps the layout's default button text; "complete_email"
        // and "sign_in" share one label.
        when (viewModel.flowType) {
            "sign_up" -> binding.confirmBtn.setText(R.string.onboard_confirm)
            "reset_password" -> binding.confirmBtn.setText(R.string.reset_submit)
            "complete_email" -> binding.confirmBtn.setText(R.string.sign_up_continue)
            "sign_in" -> binding.confirmBtn.setText(R.string.sign_up_continue)
        }

        binding.tvDesc.setHtmlText(R.string.verify_code_desc, viewModel.email)
        binding.tvSend.setHtmlText( R.string.verify_code_resend)

        binding.rectInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Uppercasing with a fixed English locale makes input case-insensitive whatever
                // the device language, so "ab1c" is stored as "AB1C".
                val input = p0.toString().uppercase(Locale.ENGLISH)

                viewModel.verifyCode = input
                // Any edit hides an error shown from an earlier failed submit.
                binding.tvException.visibility = View.GONE

                // The code is complete at four characters
                binding.confirmBtn.setEnable(input.length == 4)
            }
        })

        // Hides the keyboard whenever the input view reports that entry is finished.
        binding.rectInputView.inputFinishListen = { hideSoftKeyBoard() }

        // submit uses the verifyCode stored by the watcher, and the button is only enabled once
        // that code has four characters.
        binding.confirmBtn.setOnClickListener { viewModel.submit() }
        // Tapping anywhere outside the input dismisses the keyboard.
        binding.root.setOnClickListener { hideSoftKeyBoard() }
        binding.tvSend.setOnClickListener {
            viewModel.reSendCode()
        }
    }

    /**
     * Does nothing when the fragment is detached, the input method is inactive, or no view holds
     * focus.
     */
    private fun hideSoftKeyBoard() {
            val activity = this.activity
            if (activity != null) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                if (imm.isActive && activity.currentFocus?.windowToken != null) {
                    imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        // A positive resultCode shows the count in primary text, and the resend link is made
        // unclickable. At zero or below, the resend link comes back in blue and is made
        // clickable again. For example, 30 shows the verify_code_send text formatted with 30.
        viewModel.resultCode.observe(viewLifecycleOwner) {
            // This runs for every value, so at zero the formatted text is set first and then
            // replaced by the resend link below.
            binding.tvSend.text = getFormattedString(R.string.verify_code_send, it)
            binding.tvSend.setTextColorRes(R.color.primary_text)

            if (it > 0) {
                binding.tvSend.isClickable = false
                // Leaves the countdown text in place and skips the steps that restore the link.
                return@observe
            }

            binding.tvSend.setHtmlText(R.string.verify_code_resend, 0)
            binding.tvSend.setTextColorRes(R.color.primary_blue)
            binding.tvSend.isClickable = true
        }

        // On success only "reset_password" and "sign_up" act: the first navigates on with the
        // email and entered code, the second starts sign-up; other flow types do nothing here.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = {
                    when (viewModel.flowType) {
                        "reset_password" -> navigate(
                            VerifyCodeToResetPasswordAction(viewModel.email, viewModel.verifyCode), -1, false
                        )
                        "sign_up" ->  {
                            // Starts the sign-up request in the view model's scope
                            viewModel.signUp()
                        }
                    }
                },
                onFailure = { e ->
                    if (e is ActionResult.ApiErrorException) {
                        // API errors show their mapped message inline under the input; when no
                        // message is mapped, nothing is shown.
                        val errorMessage = ErrorMessageMapper.getErrorMessage(e)
                        if (errorMessage != null) {
                            binding.tvException.text = errorMessage
                            binding.tvException.visibility = View.VISIBLE
                        }
                    } else {
                        // Errors that are not API errors go to the base fragment's general error
                        // display.
                        showError(e)
                    }
                }
            )
        }

        // Like the two streams below, success and failure are passed to handler objects built with
        // this fragment.
        viewModel.messageEventsView.observe(viewLifecycleOwner) { state ->
            state.handleResult(
                onSuccess = NavigateToHoorayAction(this),
                onFailure = OnVerifyStateChanged(this)
            )
        }


        viewModel.toastEvents.observe(viewLifecycleOwner) { state ->
            state.handleResult(
                onSuccess = SendVerificationCodeAction(this),
                onFailure = OnStateUpdated(this)
            )
        }

        viewModel.dialogEvents.observe(viewLifecycleOwner) { state ->
            state.handleResult(
                onSuccess = NavigateToWelcomeAction(this),
                onFailure = OnVerifyStateReceived(this)
            )
        }
    }

    override fun inflateContent(container: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the view is in the container
        // before the binding is built.
        val answer = layoutInflater.inflate(R.layout.fragment_verify, container, false)
        container.addView(answer)
        // bind() checks each required view by ID and throws with the resource name
        val binding = FragmentVerifyBinding.bind(answer)
        return binding
    }
}
