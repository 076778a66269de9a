package com.brirevio.nomad.mobile.android.business.profile.account.update_password

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.braintreepayments.api.j1_2
import com.braintreepayments.api.k1_2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.R.id as Ids
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import app.clicklisteners.BaseFragment
import common.handleResult
import common.setHtmlText
import app.ui.binding.FragmentUpdatePasswordBinding
import listeners.SharedClickListener
import app.password.PasswordResetArgs
import app.password.PasswordVisibilityListener
import app.password.UpdatePasswordViewModel
import app.password.ViewFocusListener
import util.ViewFinder

/**
 * Hosted in BaseFragment, which calls inflateContent, setupViews and setupObservers. The binding
 * is built by hand from the inflated layout.
 */
class UpdatePasswordFragment : BaseFragment<FragmentUpdatePasswordBinding>() {

    /**
     * Checks each required view id in a fixed order. The first id not found is thrown, by resource
     * name, in a NullPointerException, so the layout must keep every checked id, including ones
     * the binding never receives.
     */
    override fun inflateContent(layout: FrameLayout): FragmentUpdatePasswordBinding {
        val view = layoutInflater.inflate(R.layout.fragment_update_password, layout, false)
        // The view is attached before any check, so it stays in the container even when a check
        // below throws.
        layout.addView(view)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = Ids.cb_password_toggle
        val cbPasswordToggle = ViewFinder.findChildViewById(Ids.cb_password_toggle, view) as CheckBox?
        if (cbPasswordToggle != null) {
            missingId = Ids.confirm_btn
            val confirmBtn = ViewFinder.findChildViewById(Ids.confirm_btn, view) as PrimaryButton?
            if (confirmBtn != null) {
                missingId = Ids.edt_password
                if ((ViewFinder.findChildViewById(Ids.edt_password, view) as TextInputEditText?) != null) {
                    missingId = Ids.til_password
                    val tilPassword = ViewFinder.findChildViewById(Ids.til_password, view) as TextInputLayout?
                    if (tilPassword != null) {
                        missingId = Ids.tv_error
                        val tvError = ViewFinder.findChildViewById(Ids.tv_error, view) as TextView?
                        if (tvError != null) {
                            missingId = Ids.tv_forgot_password
                            if ((ViewFinder.findChildViewById(Ids.tv_forgot_password, view) as TextView?) != null) {
                                missingId = Ids.tv_reset
                                val tvReset = ViewFinder.findChildViewById(Ids.tv_reset, view) as TextView?
                                if (tvReset != null) {
                                    missingId = Ids.tv_title
                                    if ((ViewFinder.findChildViewById(Ids.tv_title, view) as TextView?) != null) {
                                        missingId = Ids.v_line1
                                        if (ViewFinder.findChildViewById(Ids.v_line1, view) != null) {
                                            missingId = Ids.v_line2
                                            if (ViewFinder.findChildViewById(Ids.v_line2, view) != null) {
                                                // The layout root must be a ConstraintLayout, or
                                                // this cast throws ClassCastException.
                                                return FragmentUpdatePasswordBinding(
                                                    view as ConstraintLayout,
                                                    cbPasswordToggle,
                                                    confirmBtn,
                                                    tilPassword,
                                                    tvError,
                                                    tvReset
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val argsDelegate: PasswordResetArgs by navArgs()

    val viewModel: UpdatePasswordViewModel by viewModels()

    override fun setupObservers() {
        observeLoading(viewModel)
        // The loading value also decides whether the confirm button is enabled. The text watcher
        // in setupViews writes it on every edit.
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { binding.confirmBtn.setEnable(it) }

        viewModel.messages.observe(
            viewLifecycleOwner
        ) {
            // Hidden before the result is handled, so the indicator is gone whether the outcome
            // navigates away or shows an error.
            hideLoading()
            it.handleResult(NavigateToResultAction(this), ResultErrorHandler(this))
        }

        viewModel.navigation.observe(viewLifecycleOwner) {
            // Success pops back to the reset-password destination. Failures go through
            // ErrorVisibilityHandler, which can show the inline error instead of the generic one.
            it.handleResult(SubmitPasswordAction(this), ErrorVisibilityHandler(this))
        }
    }

    override fun setupViews() {
        binding.tilPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit stores the whole text and recomputes the flag from
            // formState.isValidEmail. This keeps the confirm button in step with the field
            // content.
            override fun afterTextChanged(s: Editable?) {
                viewModel.email = s.toString()
                viewModel.mutableLoading.value = viewModel.formState.isValidEmail(viewModel.email)
            }
        })

        binding.cbPasswordToggle.setOnCheckedChangeListener(PasswordVisibilityListener(this))
        binding.rootView.setOnClickListener(j1_2(this, 20))
        binding.confirmBtn.setOnClickListener(k1_2(this, 17))
        binding.tilPassword.editText?.onFocusChangeListener = ViewFocusListener(this, 0)
        // The text comes from an HTML string resource, so markup in it is rendered rather than
        // shown raw.
        binding.tvReset.setHtmlText(R.string.profile_account_reset)
        binding.tvReset.setOnClickListener(SharedClickListener(this, 17))
    }
}
