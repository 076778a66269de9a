/*
 * Links a password field to UpdatePasswordViewModel and reacts to three of its LiveData streams.
 * Each edit writes the text and a validity flag into the view model, and that flag enables or
 * disables the confirm button. Confirm calls verifyPassword, and the outcome arrives on
 * mutableNavigation: success navigates to the reset screen, while INVALID_PASSWORD shows the
 * inline error. The reset link requests an OTP. The reply arrives on mutableMessages and either
 * opens the verify-code screen or shows an error.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.clicklisteners.setHtmlText
import com.brirevio.nomad.mobile.android.databinding.FragmentUpdatePasswordBinding
import app.password.PasswordResetArgs
import app.password.PasswordValidator
import app.password.PasswordVisibilityListener
import app.password.UpdatePasswordViewModel
import app.password.requestOtp
import app.password.verifyPassword
import app.profile.dismissKeyboard

/**
 * Hosted in BaseFragment, which calls inflateContent, setupViews and setupObservers.
 */
class UpdatePasswordFragment : BaseFragment<FragmentUpdatePasswordBinding>() {

    /**
     * Passing true attaches the inflated view directly to the container frame that the base class
     * supplies.
     */
    override fun inflateContent(layout: FrameLayout): FragmentUpdatePasswordBinding =
        FragmentUpdatePasswordBinding.inflate(layoutInflater, layout, true)

    /**
     * The email from these navigation arguments goes with OTP requests and is forwarded to the
     * verify-code screen.
     */
    val argsDelegate: PasswordResetArgs by navArgs()

    val viewModel: UpdatePasswordViewModel by viewModels()

    override fun setupObservers() {
        observeLoading(viewModel)
        // The text watcher sets this flag, so the confirm button is enabled only while the
        // validator accepts the typed text.
        viewModel.mutableLoading.observe(
            viewLifecycleOwner
        ) { binding.confirmBtn.setEnable(it) }

        viewModel.mutableMessages.observe(
            viewLifecycleOwner
        ) {
            // This hides the loader that the reset link showed, on both success and failure,
            // before the result is dispatched.
            hideLoading()
            it.handleResult(NavigateToResultAction(this), ResultErrorHandler(this))
        }

        viewModel.mutableNavigation.observe(viewLifecycleOwner) {
            it.handleResult(SubmitPasswordAction(this), ErrorVisibilityHandler(this))
        }
    }

    override fun setupViews() {
        binding.tilPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit stores the whole text and recomputes the flag from the password
            // validator. This keeps the confirm button in step with the field content.
            override fun afterTextChanged(s: Editable?) {
                viewModel.email = s.toString()
                viewModel.mutableLoading.value = PasswordValidator.isValid(viewModel.email)
            }
        })

        binding.cbPasswordToggle.setOnCheckedChangeListener(PasswordVisibilityListener(this))
        binding.root.setOnClickListener { dismissKeyboard(binding.root) }
        // The verification result comes back through mutableNavigation, not as a return value.
        binding.confirmBtn.setOnClickListener { viewModel.verifyPassword() }
        // Gaining focus shows the visibility toggle and clears any inline error left by an earlier
        // INVALID_PASSWORD reply. Losing focus sets the toggle to INVISIBLE, so it keeps its
        // layout space.
        binding.tilPassword.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.cbPasswordToggle.visibility = View.VISIBLE
                binding.tvError.visibility = View.GONE
            } else {
                binding.cbPasswordToggle.visibility = View.INVISIBLE
            }
        }
        binding.tvReset.setHtmlText(R.string.profile_account_reset)
        binding.tvReset.setOnClickListener {
            // A code goes to the account's e-mail; the reply leads to the code screen.
            showLoading()
            viewModel.requestOtp(argsDelegate.email)
        }
    }
}
